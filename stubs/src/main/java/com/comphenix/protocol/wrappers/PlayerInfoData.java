// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.wrappers;

public class PlayerInfoData {
    private final WrappedGameProfile profile;

    public PlayerInfoData(WrappedGameProfile profile, int latency, EnumWrappers.NativeGameMode gameMode,
            WrappedChatComponent displayName) {
        this.profile = profile;
    }
}
