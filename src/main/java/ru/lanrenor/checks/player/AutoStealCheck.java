/*
 * Watches clicks in any inventory other than the player's own and times each against that player's
 * previous such click. A per-player counter rises by one for each click under 60 ms and drops by
 * one, never below zero, for slower clicks. Once it passes 3, the click is cancelled and fail is
 * called.
 */
package ru.lanrenor.checks.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class AutoStealCheck extends Check implements Listener {

    private final Map<UUID, Long> lastClick = new HashMap<>();
    private final Map<UUID, Integer> violations = new HashMap<>();

    public AutoStealCheck(LanreNor plugin) {
        super(plugin, "AutoSteal", CheckType.PLAYER, 5, "kick %player% §8[§cSAC§8] §cChestStealer detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) return;
        
        Player player = (Player) event.getWhoClicked();
        if (isBypassed(player)) return;

        Inventory inv = event.getClickedInventory();
        if (inv == null) return;
        
        // Игнорируем собственный инвентарь
        if (inv instanceof PlayerInventory) return;

        // Если кликают в сундуке (не в своем инвентаре)
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long last = lastClick.getOrDefault(uuid, 0L);
        // On a player's first click, last is 0, so diff is the full clock value and cannot be
        // under 60.
        long diff = now - last;

        // Слишком частые клики (интервал меньше 60мс)
        if (diff < 60 && last > 0) {
            int vl = violations.getOrDefault(uuid, 0) + 1;
            violations.put(uuid, vl);
            // Trace: after a slow click, fast clicks raise the counter to 1, 2, 3 and 4, so the
            // fourth fast click in a row is the first cancelled. The counter is not reset by fail.
            if (vl > 3) {
                fail(player, "ChestSteal (Time: " + diff + "ms)");
                event.setCancelled(true);
            }
        } else {
             violations.put(uuid, Math.max(0, violations.getOrDefault(uuid, 0) - 1));
        }

        // Updated for cancelled clicks too, so a steady fast stream keeps flagging.
        lastClick.put(uuid, now);
    }
}
