/*
 * Finds enchantments whose level is above their type's maximum and lowers each one to that maximum
 * on the same ItemStack. It calls fail once per lowered enchantment and messages the player once
 * per item. On join it checks the whole inventory and armor, on each inventory click the slot item
 * and the cursor, and on each interaction the item used.
 */
package ru.lanrenor.checks.player;

import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class IllegalEnchantsCheck extends Check implements Listener {

    public IllegalEnchantsCheck(LanreNor plugin) {
        super(plugin, "IllegalEnchants", CheckType.PLAYER, 5, "kick %player% §8[§cSAC§8] §cIllegal Items Detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        checkInventory(event.getPlayer());
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player) {
            // Both the clicked slot and the cursor are checked, so an item is caught on either
            // side of the click.
            checkItem((Player) event.getWhoClicked(), event.getCurrentItem());
            checkItem((Player) event.getWhoClicked(), event.getCursor());
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        checkItem(event.getPlayer(), event.getItem());
    }

    private void checkInventory(Player player) {
        if (isBypassed(player)) return;
        for (ItemStack item : player.getInventory().getContents()) {
            checkItem(player, item);
        }
        for (ItemStack item : player.getInventory().getArmorContents()) {
            checkItem(player, item);
        }
    }

    private void checkItem(Player player, ItemStack item) {
        // Null stacks, such as an empty hand on interact, and items without meta are skipped
        // before anything is read.
        if (item == null || !item.hasItemMeta()) return;
        if (isBypassed(player)) return;

        boolean fixed = false;
        // Проверяем на уровни больше максимального
        Map<Enchantment, Integer> enchants = item.getEnchantments();
        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            Enchantment ench = entry.getKey();
            int level = entry.getValue();
            int max = ench.getMaxLevel();
            
            if (level > max) {
                item.removeEnchantment(ench);
                // addUnsafeEnchantment skips the level limits, so the set level is exactly max.
                // For example, Sharpness 10 with a maximum of 5 becomes Sharpness 5.
                item.addUnsafeEnchantment(ench, max); // Понижаем до максимального уровня
                fixed = true;
                // The report uses the original level kept in level, not the lowered one.
                fail(player, "Illegal Enchant: " + ench.getName() + " Lvl " + level + " > " + max);
            }
        }
        if (fixed) {
            // Sent once after the loop, however many enchantments on the item were lowered.
            player.sendMessage("§8[§cSmartAC§8] §cВаш предмет имел нелегальные зачарования и был исправлен.");
        }
    }
}
