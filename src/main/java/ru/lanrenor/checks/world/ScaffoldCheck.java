/*
 * Counts each player's block placements in one-second windows, with the window start and count
 * kept in two UUID-keyed maps. Placements past twelve in a window are cancelled when the player is
 * looking steeply down.
 */
package ru.lanrenor.checks.world;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class ScaffoldCheck extends Check implements Listener {
    private final Map<UUID, Integer> placeCounter = new HashMap<>();
    private final Map<UUID, Long> lastReset = new HashMap<>();

    public ScaffoldCheck(LanreNor p) {
        super(p, "Scaffold", CheckType.WORLD);
        p.getServer().getPluginManager().registerEvents(this, p);
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (isBypassed(p)) return;

        UUID id = p.getUniqueId();
        long now = System.currentTimeMillis();
        long last = lastReset.getOrDefault(id, 0L);

        // A window opens on a player's first placement, or once more than 1000 ms have passed
        // since the last window opened. The count is zeroed and then incremented, so this
        // placement counts as one.
        if (now - last > 1000) {
            placeCounter.put(id, 0);
            lastReset.put(id, now);
        }

        int count = placeCounter.getOrDefault(id, 0) + 1;
        placeCounter.put(id, count);

        // Looking almost straight down
        Location loc = p.getLocation();
        float pitch = loc.getPitch();
        // Pitch grows as the view tilts down and is 90 when looking straight down. Placements at
        // any pitch still add to the count, so the thirteenth in a window fails once the pitch is
        // over 60.
        boolean downLook = pitch > 60f;

        if (count > 12 && downLook) { // more than 12 placements within a second
            fail(p, "Place/s " + count, 2);
            e.setCancelled(true);
        }
    }
}
