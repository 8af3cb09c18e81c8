/*
 * Keeps each player's last block placement time and cancels, with a violation, a placement less
 * than 100 ms after the previous one.
 */
package ru.lanrenor.checks.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags a placement less than 100 ms after the player's previous one; the client repeats a
 * placement every 4 ticks.
 */
public class FastPlaceCheck extends Check implements Listener {

    private final Map<UUID, Long> lastPlace = new HashMap<>();

    public FastPlaceCheck(LanreNor plugin) {
        super(plugin, "FastPlace", CheckType.WORLD, 10, "kick %player% §8[§cSAC§8] §cFastPlace detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long last = lastPlace.getOrDefault(uuid, 0L);
        // Each placement, cancelled or not, becomes the reference; with no entry last is 0, so the
        // first one always passes.
        lastPlace.put(uuid, now);

        // Example: placements 50 ms apart fail after the first; 4 ticks at 20 per second are 200
        // ms, well above the limit.
        if (now - last < 100) {
            fail(player, "Placed in " + (now - last) + "ms");
            event.setCancelled(true);
        }
    }
}
