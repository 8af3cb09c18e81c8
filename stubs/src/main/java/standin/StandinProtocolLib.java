// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.util.ArrayList;
import java.util.List;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** The "ProtocolLib" plug-in: packets sent to a player are kept by that player; received ones go to the listeners. */
public class StandinProtocolLib extends JavaPlugin implements ProtocolManager {
    private final List<PacketListener> listeners = new ArrayList<>();

    @Override
    public void addPacketListener(PacketListener listener) {
        listeners.add(listener);
    }

    @Override
    public PacketContainer createPacket(PacketType type) {
        return new PacketContainer(type);
    }

    @Override
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        ((StandinPlayer) receiver).packets.add(packet);
    }

    @Override
    public void receiveClientPacket(Player sender, PacketContainer packet) {
        PacketEvent event = PacketEvent.fromClient(this, packet, sender);
        for (PacketListener listener : listeners) {
            if (listener.getReceivingWhitelist().getTypes().contains(packet.getType())) {
                listener.onPacketReceiving(event);
            }
        }
    }
}
