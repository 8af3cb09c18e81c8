/*
 * Flags inventory clicks that come too fast by timing each player's click against their previous
 * one. Two UUID-keyed maps keep a last-click time and a fast-click streak across events. The
 * streak test and the armor-slot test both use that one interval.
 */
package ru.lanrenor.checks.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class InventoryCheck extends Check implements Listener {
    private final Map<UUID, Long> lastClick = new HashMap<>();
    private final Map<UUID, Integer> rapidClicks = new HashMap<>();

    public InventoryCheck(LanreNor plugin) {
        super(plugin, "Inventory", CheckType.PLAYER, 10, "kick %player% §8[§cSAC§8] §cInventory hacks detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        if (!(e.getWhoClicked() instanceof Player)) return;
        Player p = (Player) e.getWhoClicked();
        if (isBypassed(p)) return;

        UUID uuid = p.getUniqueId();
        long now = System.currentTimeMillis();
        // On a player's first click there is no entry, so diff is the full epoch time and never
        // counts as fast.
        long last = lastClick.getOrDefault(uuid, 0L);
        long diff = now - last;
        // Stored before the tests, so the next click measures from this one even when this one
        // fails.
        lastClick.put(uuid, now);

        // ChestStealer: too many consecutive clicks with a tiny delay
        if (diff < 20) { // click faster than 20ms
            int count = rapidClicks.getOrDefault(uuid, 0) + 1;
            rapidClicks.put(uuid, count);
            // The streak grows on each gap under 20 ms and resets only on a slower one. Eleven
            // fast gaps in a row (twelve clicks) fail on the eleventh, and each further fast gap
            // fails again.
            if (count > 10) {
                fail(p, "ChestStealer (Delay: "+diff+"ms)", 1);
            }
        } else {
            rapidClicks.put(uuid, 0);
        }

        // AutoArmor: armor slot clicked with an extremely low delay
        if (e.getSlotType() == InventoryType.SlotType.ARMOR) {
            // A 25 ms gap on an armor slot resets the streak above but still fails and is
            // cancelled here.
            if (diff < 30) {
                fail(p, "AutoArmor / FastEquip");
                e.setCancelled(true);
            }
        }
    }
}
