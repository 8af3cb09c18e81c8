// Stand-in (stubs/) of the ProtocolLib 5 API for the stand-in host; not the real library.
package com.comphenix.protocol;

import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;

public interface ProtocolManager {
    void addPacketListener(PacketListener listener);

    PacketContainer createPacket(PacketType type);

    void sendServerPacket(Player receiver, PacketContainer packet);

    void receiveClientPacket(Player sender, PacketContainer packet);
}
