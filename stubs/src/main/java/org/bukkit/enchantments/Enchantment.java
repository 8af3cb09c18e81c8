// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment DAMAGE_ALL = of("DAMAGE_ALL", 5);

    public abstract String getName();

    public abstract int getMaxLevel();

    private static Enchantment of(String name, int maxLevel) {
        return new Enchantment() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public int getMaxLevel() {
                return maxLevel;
            }
        };
    }
}
