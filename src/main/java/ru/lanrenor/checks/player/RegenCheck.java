/*
 * Keeps each player's last health regain from a satisfied food bar and cancels, with a violation,
 * one that comes less than 450 ms after the previous.
 */
package ru.lanrenor.checks.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityRegainHealthEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags food regeneration less than 450 ms after the player's previous one; a full food bar heals
 * at most every 10 ticks.
 */
public class RegenCheck extends Check implements Listener {

    private final Map<UUID, Long> lastRegen = new HashMap<>();

    public RegenCheck(LanreNor plugin) {
        super(plugin, "Regen", CheckType.PLAYER, 10, "kick %player% §8[§cSAC§8] §cRegen detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onRegain(EntityRegainHealthEvent event) {
        if (!(event.getEntity() instanceof Player)) return;
        // Other regain reasons pass without updating the stored time.
        if (event.getRegainReason() != EntityRegainHealthEvent.RegainReason.SATIATED) return;

        Player player = (Player) event.getEntity();
        if (isBypassed(player)) return;

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long last = lastRegen.getOrDefault(uuid, 0L);
        lastRegen.put(uuid, now);

        // Example: regains 10 ticks, 500 ms, apart pass; one 400 ms after the last fails. The
        // first never fails since last defaults to 0.
        if (now - last < 450) {
            fail(player, "Regen in " + (now - last) + "ms");
            event.setCancelled(true);
        }
    }
}
