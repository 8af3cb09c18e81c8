/*
 * Records the time of each player's death and, on respawn, calls fail if under 50 ms have passed.
 * The record is then dropped, so each death is judged once. Deaths are recorded even for bypassed
 * players.
 */
package ru.lanrenor.checks.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class FastRespawnCheck extends Check implements Listener {

    private final Map<UUID, Long> deathTime = new HashMap<>();

    public FastRespawnCheck(LanreNor plugin) {
        super(plugin, "FastRespawn", CheckType.PLAYER, 5, "kick %player% §8[§cSAC§8] §cFastRespawn detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        deathTime.put(event.getEntity().getUniqueId(), System.currentTimeMillis());
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        // A respawn with no recorded death reads 0, which the death > 0 test excludes.
        long death = deathTime.getOrDefault(uuid, 0L);

        // Респавн быстрее 50мс после смерти считается фастресом
        if (now - death < 50 && death > 0) {
            // For example, a death at 1000 and a respawn at 1030 give 30 ms and a flag; the
            // respawn itself goes ahead.
            fail(player, "Respawned in " + (now - death) + "ms");
        }

        // Removed whether flagged or not; for a bypassed player the early return leaves the entry
        // in place.
        deathTime.remove(uuid);
    }
}
