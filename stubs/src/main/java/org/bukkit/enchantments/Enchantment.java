// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.enchantments;

import java.util.Arrays;

import org.bukkit.inventory.ItemStack;

public abstract class Enchantment {
    public static final Enchantment DAMAGE_ALL = of("DAMAGE_ALL", 5, "_SWORD", "_AXE");

    public abstract String getName();

    public abstract int getMaxLevel();

    public abstract boolean canEnchantItem(ItemStack item);

    /** An enchantment for the items whose material names end with one of the suffixes. */
    private static Enchantment of(String name, int maxLevel, String... itemSuffixes) {
        return new Enchantment() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getMaxLevel() {
                return maxLevel;
            }

            @Override
            public boolean canEnchantItem(ItemStack item) {
                return Arrays.stream(itemSuffixes).anyMatch(item.getType().name()::endsWith);
            }
        };
    }
}
