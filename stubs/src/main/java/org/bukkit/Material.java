// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit;

public enum Material {
    AIR(false), STONE(true), ICE(true), WATER(false), LAVA(false), LADDER(true), VINE(false), COBWEB(false), BOW(false),
    DIAMOND_SWORD(false), BREAD(false);

    private final boolean solid;

    Material(boolean solid) {
        this.solid = solid;
    }

    public boolean isSolid() {
        return solid;
    }
}
