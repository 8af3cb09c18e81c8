// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit;

public enum GameMode {
    CREATIVE, SURVIVAL, SPECTATOR
}
