/*
 * Keeps each player's last CAUGHT_FISH time in a map and calls fail when the next catch comes too
 * soon after it. Other fishing states pass through untouched.
 */
package ru.lanrenor.checks.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags a catch less than 1000 ms after the player's previous catch.
 */
public class AutoFishCheck extends Check implements Listener {

    private final Map<UUID, Long> lastCatch = new HashMap<>();

    public AutoFishCheck(LanreNor plugin) {
        super(plugin, "AutoFish", CheckType.PLAYER, 5, "kick %player% §8[§cSAC§8] §cAutoFish detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onFish(PlayerFishEvent event) {
        if (event.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
            Player player = event.getPlayer();
            if (isBypassed(player)) return;

            UUID uuid = player.getUniqueId();
            long now = System.currentTimeMillis();
            long last = lastCatch.getOrDefault(uuid, 0L);

            // The last > 0 test skips a player's first catch. For example, catches at 10000 and
            // 10800 ms are 800 ms apart and flag.
            if (last > 0 && now - last < 1000) {
                fail(player, "Caught in " + (now - last) + "ms");
            }

            // Stored even when flagged, so each catch is measured against the one just before it;
            // nothing here removes entries.
            lastCatch.put(uuid, now);
        }
    }
}
