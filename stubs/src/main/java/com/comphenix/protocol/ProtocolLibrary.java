// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol;

import org.bukkit.Bukkit;

public final class ProtocolLibrary {
    private ProtocolLibrary() {
    }

    /** The stand-in host's "ProtocolLib" plug-in is itself the protocol manager. */
    public static ProtocolManager getProtocolManager() {
        return (ProtocolManager) Bukkit.getPluginManager().getPlugin("ProtocolLib");
    }
}
