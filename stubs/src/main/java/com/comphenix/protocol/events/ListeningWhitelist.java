// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;

import java.util.Set;

public class ListeningWhitelist {
    private final Set<PacketType> types;

    ListeningWhitelist(Set<PacketType> types) {
        this.types = types;
    }

    public Set<PacketType> getTypes() {
        return types;
    }
}
