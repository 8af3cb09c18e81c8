/*
 * Keeps each player's last bow shot time in a map and compares every new shot against it; a shot
 * above 0.9 force less than 700 ms after the previous one counts a violation and is cancelled.
 */
package ru.lanrenor.checks.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags a bow shot with force above 0.9 less than 700 ms after the player's previous shot, since a
 * full draw takes a second.
 */
public class FastBowCheck extends Check implements Listener {

    /**
     * Epoch milliseconds of the latest shot per player UUID, written on every bow shot whatever
     * its force.
     */
    private final Map<UUID, Long> lastShot = new HashMap<>();

    public FastBowCheck(LanreNor plugin) {
        super(plugin, "FastBow", CheckType.COMBAT, 10, "kick %player% §8[§cSAC§8] §cFastBow detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onShoot(EntityShootBowEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        if (event.getBow() == null || event.getBow().getType() != Material.BOW) return;

        Player player = (Player) event.getEntity();
        if (isBypassed(player)) return;

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long last = lastShot.getOrDefault(uuid, 0L);
        // The time is stored before the test, so a weak or cancelled shot still restarts the
        // window; with no entry last is 0, so a player's first shot never fails.
        lastShot.put(uuid, now);

        float force = event.getForce();
        if (force > 0.9f && now - last < 700) {
            fail(player, "FastBow (Force " + String.format("%.2f", force) + " in " + (now - last) + "ms)");
            event.setCancelled(true);
        }
    }
}
