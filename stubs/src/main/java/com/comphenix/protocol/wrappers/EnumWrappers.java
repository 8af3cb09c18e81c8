// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {
    private EnumWrappers() {
    }

    public enum PlayerInfoAction {
        ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER
    }

    public enum EntityUseAction {
        INTERACT, ATTACK, INTERACT_AT
    }

    public enum NativeGameMode {
        NOT_SET, SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
    }
}
