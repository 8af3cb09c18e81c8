// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.wrappers;

import java.util.UUID;

public class WrappedGameProfile {
    private final UUID uuid;
    private final String name;

    public WrappedGameProfile(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }
}
