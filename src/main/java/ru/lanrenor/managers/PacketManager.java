/*
 * Registers one packet listener for six incoming client packet types, looks up the PlayerData for
 * the sender, creating it on first use, and passes attack and swing packets to that player's
 * combat processor. The four movement packet types reach the listener too; for them the only
 * effect here is making sure a PlayerData exists.
 */
package ru.lanrenor.managers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import ru.lanrenor.LanreNor;
import ru.lanrenor.data.PlayerData;

public class PacketManager {

    private final LanreNor plugin;
    // Concurrent: the packet listener runs on the network threads of several players.
    private final Map<UUID, PlayerData> playerDataMap = new ConcurrentHashMap<>();

    public PacketManager(LanreNor plugin) {
        this.plugin = plugin;
        registerListeners();
    }

    public PlayerData getPlayerData(Player player) {
        // computeIfAbsent keeps a single PlayerData per UUID even when several network threads ask
        // at once; nothing in this class removes entries.
        return playerDataMap.computeIfAbsent(player.getUniqueId(), k -> new PlayerData(player));
    }

    private void registerListeners() {
        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(plugin, 
                PacketType.Play.Client.USE_ENTITY,
                PacketType.Play.Client.ARM_ANIMATION,
                PacketType.Play.Client.FLYING,
                PacketType.Play.Client.POSITION,
                PacketType.Play.Client.POSITION_LOOK,
                PacketType.Play.Client.LOOK) {

            @Override
            public void onPacketReceiving(PacketEvent event) {
                Player player = event.getPlayer();
                if (player == null) return; // No player bound to the connection
                
                PlayerData data = getPlayerData(player);
                PacketContainer packet = event.getPacket();

                // Feed the combat processor with attacks and swings
                if (event.getPacketType() == PacketType.Play.Client.USE_ENTITY) {
                    // Only the ATTACK action is passed on; other use actions are ignored.
                    EnumWrappers.EntityUseAction action = packet.getEntityUseActions().read(0);
                    if (action == EnumWrappers.EntityUseAction.ATTACK) {
                        // Integer field 0 is the target entity ID, which may be the ID of a fake
                        // bot from BotManager.
                        int entityId = packet.getIntegers().read(0);
                        data.getCombatProcessor().handleAttack(entityId);
                    }
                }

                if (event.getPacketType() == PacketType.Play.Client.ARM_ANIMATION) {
                    data.getCombatProcessor().handleArmAnimation();
                }
            }
        });
    }
}
