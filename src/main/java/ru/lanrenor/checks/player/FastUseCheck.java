/*
 * Keeps each player's last consumption time and cancels, with a violation, any consumption less
 * than 700 ms after the one before.
 */
package ru.lanrenor.checks.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags a consumption less than 700 ms after the player's previous one; the fastest food takes
 * 800 ms.
 */
public class FastUseCheck extends Check implements Listener {

    /**
     * Epoch milliseconds per player UUID.
     */
    private final Map<UUID, Long> lastConsume = new HashMap<>();

    public FastUseCheck(LanreNor plugin) {
        super(plugin, "FastUse", CheckType.PLAYER, 10, "kick %player% §8[§cSAC§8] §cFastUse detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long last = lastConsume.getOrDefault(uuid, 0L);
        // Stored before the test, so a cancelled consumption still restarts the window; with no
        // entry last is 0 and the first one never fails.
        lastConsume.put(uuid, now);

        // Example: 650 ms apart fails, 700 ms passes.
        if (now - last < 700) {
            fail(player, "Consumed in " + (now - last) + "ms");
            event.setCancelled(true);
        }
    }
}
