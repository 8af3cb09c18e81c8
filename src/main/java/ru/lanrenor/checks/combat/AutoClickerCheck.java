/*
 * Counts each player's left clicks, in the air or on a block, in fixed one-second windows kept in
 * two UUID-keyed maps. From the 21st click in a window on, every click fails the check and is
 * cancelled.
 */
package ru.lanrenor.checks.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class AutoClickerCheck extends Check implements Listener {

    private final Map<UUID, Integer> clicks = new HashMap<>();
    /**
     * A missing entry reads as 0, so a player's first click always opens a new window.
     */
    private final Map<UUID, Long> lastReset = new HashMap<>();

    public AutoClickerCheck(LanreNor plugin) {
        super(plugin, "AutoClicker", CheckType.COMBAT, 10,
                "kick %player% §8[§cSAC§8] §cAutoClicker detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        if (isBypassed(event.getPlayer()))
            return;

        if (event.getAction() == Action.LEFT_CLICK_AIR ||
                event.getAction() == Action.LEFT_CLICK_BLOCK) {

            UUID uuid = event.getPlayer().getUniqueId();
            long now = System.currentTimeMillis();

            // Сброс счетчика раз в 1000мс (1 секунда)
            if (now - lastReset.getOrDefault(uuid, 0L) > 1000) {
                // Windows are fixed, not sliding: 15 clicks late in one window and 15 early in the
                // next never reach 21 in either.
                clicks.put(uuid, 0);
                lastReset.put(uuid, now);
            }

            int count = clicks.getOrDefault(uuid, 0) + 1;
            clicks.put(uuid, count);

            // В Minecraft > 20 CPS обычно невозможно (только хак или читер)
            if (count > 20) {
                // Each further click in the same window fails again, adding one VL through the
                // two-argument fail.
                fail(event.getPlayer(), "CPS: " + count);
                // Отменяем клик
                event.setCancelled(true);
            }
        }
    }
}
