// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol;

public class PacketType {
    /**
     * Only a name is kept here, while ProtocolLib's PacketType also records the protocol phase,
     * sender side and packet id.
     */
    private final String name;

    private PacketType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Play {
        public static class Client {
            public static final PacketType USE_ENTITY = new PacketType("USE_ENTITY");
            public static final PacketType ARM_ANIMATION = new PacketType("ARM_ANIMATION");
            public static final PacketType FLYING = new PacketType("FLYING");
            public static final PacketType POSITION = new PacketType("POSITION");
            public static final PacketType POSITION_LOOK = new PacketType("POSITION_LOOK");
            public static final PacketType LOOK = new PacketType("LOOK");
        }

        public static class Server {
            public static final PacketType PLAYER_INFO = new PacketType("PLAYER_INFO");
            public static final PacketType NAMED_ENTITY_SPAWN = new PacketType("NAMED_ENTITY_SPAWN");
            public static final PacketType ENTITY_TELEPORT = new PacketType("ENTITY_TELEPORT");
            public static final PacketType ENTITY_DESTROY = new PacketType("ENTITY_DESTROY");
        }
    }
}
