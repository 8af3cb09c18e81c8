// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = new PotionEffectType() {
    };
    public static final PotionEffectType BLINDNESS = new PotionEffectType() {
    };
}
