// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {
    private EnumWrappers() {
    }

    public enum PlayerInfoAction {
        ADD_PLAYER, REMOVE_PLAYER
    }

    public enum EntityUseAction {
        INTERACT, ATTACK
    }

    public enum NativeGameMode {
        SURVIVAL
    }
}
