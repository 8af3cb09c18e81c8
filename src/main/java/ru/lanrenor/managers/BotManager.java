/*
 * Shows each suspect a fake player that exists only in packets sent to that one client, flies it
 * in circles above them every tick, and removes it after five seconds or when the suspect leaves.
 * activeBots, mapping suspect UUID to bot entity ID, decides whether a bot is live: the repeating
 * move task stops itself once the entry is gone, and isBot lets callers test whether an attacked
 * entity ID is the suspect's current bot. botTasks holds the matching timer so removeBot can
 * cancel it. createBot stores the map entry before starting the task, because each run of the task
 * checks that entry first.
 */
package ru.lanrenor.managers;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers;
import com.comphenix.protocol.wrappers.PlayerInfoData;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import com.comphenix.protocol.wrappers.WrappedGameProfile;

import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

import ru.lanrenor.LanreNor;

public class BotManager {

    private final LanreNor plugin;
    
    // Map<PlayerUUID, BotEntityID>. Concurrent: attack packets read and remove bots on network threads.
    private final Map<UUID, Integer> activeBots = new ConcurrentHashMap<>();
    private final Map<UUID, BukkitTask> botTasks = new ConcurrentHashMap<>();

    public BotManager(LanreNor plugin) {
        this.plugin = plugin;
    }

    /**
     * Creates a fake player, visible only to the suspicious player,
     * spawned through a NamedEntitySpawn packet.
     */
    public void createBot(Player suspect) {
        // Only one bot per suspect; a second call while a bot is live does nothing.
        if (activeBots.containsKey(suspect.getUniqueId())) return;

        // Entity IDs fall in 100000 to 199999.
        int entityId = 100000 + new Random().nextInt(100000); // Fake ID
        UUID botUuid = UUID.randomUUID();
        String botName = generateRandomName();

        activeBots.put(suspect.getUniqueId(), entityId);

        // 1. Send Packet to Spawn Player
        spawnBotPacket(suspect, entityId, botUuid, botName);

        // 2. Start Movement Task (Circle Strafe)
        BukkitTask task = plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            // A missing entry means removeBot already ran, so this run only cleans up and the move
            // is skipped.
            if (!suspect.isOnline() || !activeBots.containsKey(suspect.getUniqueId())) {
                removeBot(suspect);
                return;
            }
            // The timer has delay 0 and period 1, so one teleport packet is sent per server tick
            // while the bot lives.
            moveBot(suspect, entityId);
        }, 0L, 1L);

        botTasks.put(suspect.getUniqueId(), task);

        // 3. Remove bot after 5 seconds, unless it is gone already and a newer bot took its place
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // The ID comparison keeps this delayed removal from deleting a newer bot that replaced
            // this one; 100 ticks is five seconds at 20 ticks per second.
            if (isBot(suspect, entityId)) removeBot(suspect);
        }, 100L);
        
        plugin.getLogger().info("BRAIN: Spawning verification bot for " + suspect.getName());
    }

    public void removeBot(Player suspect) {
        // remove returns null when no bot is recorded, and then no destroy packet is sent; the
        // task is still cancelled below, so calling this twice does no harm.
        Integer entityId = activeBots.remove(suspect.getUniqueId());
        if (entityId != null) {
            // Send Packet to Destroy Entity
            PacketContainer destroy = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_DESTROY);
            destroy.getIntegerArrays().write(0, new int[] { entityId });
            try {
                ProtocolLibrary.getProtocolManager().sendServerPacket(suspect, destroy);
            } catch (Exception ignored) {}
        }

        BukkitTask task = botTasks.remove(suspect.getUniqueId());
        if (task != null) {
            task.cancel();
        }
    }

    public boolean isBot(Player suspect, int entityId) {
        // The default of -1 can never equal a generated ID, which is at least 100000.
        return activeBots.getOrDefault(suspect.getUniqueId(), -1) == entityId;
    }

    private void moveBot(Player suspect, int entityId) {
        try {
            Location loc = suspect.getLocation();
            // Circle Strafe around the player
            long ticks = System.currentTimeMillis() / 50;
            double angle = (ticks % 360) * Math.PI / 20.0;
            
            double x = loc.getX() + Math.cos(angle) * 2.5;
            double z = loc.getZ() + Math.sin(angle) * 2.5;
            // The sine swings between -1 and 1, so the bot bobs between 1.5 and 3.5 blocks above
            // the suspect.
            double y = loc.getY() + 2.5 + Math.sin(ticks * 0.1); // Bird-like flight

            // Send Move Packet (EntityTeleport)
            PacketContainer teleport = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.ENTITY_TELEPORT);
            teleport.getIntegers().write(0, entityId);
            teleport.getDoubles().write(0, x);
            teleport.getDoubles().write(1, y);
            teleport.getDoubles().write(2, z);
            // Converts degrees to the packet's 256-step angle; a yaw of 90 gives 90 * 256 / 360 =
            // 64.
            teleport.getBytes().write(0, (byte) (loc.getYaw() * 256.0f / 360.0f)); // Yaw
            teleport.getBytes().write(1, (byte) 0); // Pitch
            teleport.getBooleans().write(0, false); // OnGround

            ProtocolLibrary.getProtocolManager().sendServerPacket(suspect, teleport);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void spawnBotPacket(Player suspect, int entityId, UUID botUuid, String name) {
        try {
            // 1. Add to TabList (Player Info Packet)
            WrappedGameProfile profile = new WrappedGameProfile(botUuid, name);
            PacketContainer info = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.PLAYER_INFO);
            info.getPlayerInfoAction().write(0, EnumWrappers.PlayerInfoAction.ADD_PLAYER);
            // The profile must reach the client's player list before the spawn packet, or the
            // client cannot show a player entity for that UUID.
            PlayerInfoData data = new PlayerInfoData(profile, 1, EnumWrappers.NativeGameMode.SURVIVAL, WrappedChatComponent.fromText(name));
            info.getPlayerInfoDataLists().write(0, Collections.singletonList(data));
            ProtocolLibrary.getProtocolManager().sendServerPacket(suspect, info);

            // 2. Spawn Entity (NamedEntitySpawn)
            PacketContainer spawn = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.NAMED_ENTITY_SPAWN);
            spawn.getIntegers().write(0, entityId);
            spawn.getUUIDs().write(0, botUuid);
            spawn.getDoubles().write(0, suspect.getLocation().getX());
            spawn.getDoubles().write(1, suspect.getLocation().getY() + 3);
            spawn.getDoubles().write(2, suspect.getLocation().getZ());
            
            ProtocolLibrary.getProtocolManager().sendServerPacket(suspect, spawn);

            // Remove from TabList after 1 second
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                PacketContainer removeInfo = ProtocolLibrary.getProtocolManager().createPacket(PacketType.Play.Server.PLAYER_INFO);
                removeInfo.getPlayerInfoAction().write(0, EnumWrappers.PlayerInfoAction.REMOVE_PLAYER);
                removeInfo.getPlayerInfoDataLists().write(0, Collections.singletonList(data));
                try {
                    ProtocolLibrary.getProtocolManager().sendServerPacket(suspect, removeInfo);
                } catch (Exception ignored) {}
            }, 20L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Eight characters drawn from 36 letters and digits.
     */
    private String generateRandomName() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        Random r = new Random();
        for (int i = 0; i < 8; i++) sb.append(chars.charAt(r.nextInt(chars.length())));
        return sb.toString();
    }
}
