// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol.events;

public interface PacketListener {
    void onPacketReceiving(PacketEvent event);

    ListeningWhitelist getReceivingWhitelist();
}
