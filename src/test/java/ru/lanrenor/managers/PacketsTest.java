/*
 * Feeds client packets through ProtocolLibrary's manager and reads the server packets the plugin
 * sends back to each player. receive builds a USE_ENTITY or ARM_ANIMATION packet with the action
 * and entity id in field 0. Attacks are judged only on the next server.tick. Six KillAura fails on
 * the admin bring up a bot that is shown to the suspect alone, circles over later ticks and then
 * leaves.
 */
package ru.lanrenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.EnumWrappers.EntityUseAction;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerInfoAction;

import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;
import ru.lanrenor.checks.combat.KillAuraCheck;
import ru.lanrenor.processors.CombatProcessor;

class PacketsTest extends ServerTest {

    private void receive(PacketType type, EntityUseAction action, int entityId) {
        PacketContainer packet = new PacketContainer(type);
        packet.getEntityUseActions().write(0, action);
        packet.getIntegers().write(0, entityId);
        ProtocolLibrary.getProtocolManager().receiveClientPacket(player, packet);
    }

    private List<PacketType> types() {
        return player.packets.stream().map(PacketContainer::getType).toList();
    }

    /** Six hits on the admin behind the player fail KillAura's angle six times: VL 18. */
    private void spawnBot() {
        admin.teleport(at(0.5, 64, -1.5, 0, 0));
        for (int i = 0; i < 6; i++) {
            server.callEvent(new EntityDamageByEntityEvent(player, admin, DamageCause.ENTITY_ATTACK, 1));
        }
    }

    @Test
    void swingsAreCountedAndAnAttackChecksAngleAndReachATickLater() throws ReflectiveOperationException {
        receive(PacketType.Play.Client.ARM_ANIMATION, null, 0);
        receive(PacketType.Play.Client.ARM_ANIMATION, null, 0);
        // Reflection reaches the plugin's private packetManager and the combat processor's clicks
        // counter, which the two swings in the same tick leave at 1.
        Field manager = plugin.getClass().getDeclaredField("packetManager");
        Field clicks = CombatProcessor.class.getDeclaredField("clicks");
        manager.setAccessible(true);
        clicks.setAccessible(true);
        assertEquals(1, clicks.get(((PacketManager) manager.get(plugin)).getPlayerData(player).getCombatProcessor()));

        // The admin, 0.6 blocks in front of the player, is hit without any alert.
        admin.teleport(at(0.5, 64, 1.1, 0, 0));
        receive(PacketType.Play.Client.USE_ENTITY, EntityUseAction.ATTACK, admin.getEntityId());
        server.tick();
        // Moved to z -5, behind the player, the admin is first interacted with, which raises
        // nothing, then attacked, and the angle and reach alerts arrive only after the next tick.
        admin.teleport(at(0.5, 64, -5, 0, 0));
        receive(PacketType.Play.Client.USE_ENTITY, EntityUseAction.INTERACT, admin.getEntityId());
        receive(PacketType.Play.Client.USE_ENTITY, EntityUseAction.ATTACK, admin.getEntityId());
        assertTrue(player.messages.isEmpty());
        server.tick();
        assertEquals(List.of("§8[§cSmartAC§8] §cОбнаружен чит: KillAura (Angle: 180.0°)",
                "§8[§cSmartAC§8] §cОбнаружен чит: Reach (Dist: 5.7)"), player.messages);
    }

    @Test
    void theBotIsShownToTheSuspectAloneCirclesItAndLeaves() {
        spawnBot();
        // The first six hits send the player only the bot's player-info add and its spawn.
        assertEquals(List.of(PacketType.Play.Server.PLAYER_INFO, PacketType.Play.Server.NAMED_ENTITY_SPAWN), types());
        assertEquals(PlayerInfoAction.ADD_PLAYER, player.packets.get(0).getPlayerInfoAction().read(0));
        // A second round of six hits adds no packet while the bot is present.
        spawnBot();
        assertEquals(2, player.packets.size());
        server.tick();
        PacketContainer teleport = player.packets.get(2);
        assertEquals(PacketType.Play.Server.ENTITY_TELEPORT, teleport.getType());
        // Each tick moves the bot with one teleport onto a circle of radius 2.5 around x, z 0.5.
        assertEquals(2.5, Math.hypot(teleport.getDoubles().read(0) - 0.5, teleport.getDoubles().read(2) - 0.5), 1e-9);
        for (int tick = 2; tick <= 100; tick++) {
            server.tick();
            if (tick == 20) {
                // Index 21 is the two spawn packets plus the teleports of ticks 1 to 19, so at
                // tick 20 the tab-list removal comes before that tick's teleport.
                assertEquals(PlayerInfoAction.REMOVE_PLAYER, player.packets.get(21).getPlayerInfoAction().read(0));
            }
        }
        assertEquals(PacketType.Play.Server.ENTITY_DESTROY, types().get(types().size() - 1));
        // The count is two spawn packets, 100 teleports, one removal and one destroy; tick 101
        // sends nothing, and the admin receives no packet at all.
        assertEquals(2 + 100 + 1 + 1, player.packets.size());
        server.tick();
        assertEquals(104, player.packets.size());
        assertTrue(admin.packets.isEmpty());
    }

    @Test
    void anAttackOnTheBotAdds50KillAuraVlAndRemovesIt() {
        spawnBot();
        // The bot's entity id is field 0 of its spawn packet.
        int botId = player.packets.get(1).getIntegers().read(0);
        receive(PacketType.Play.Client.USE_ENTITY, EntityUseAction.ATTACK, botId);
        // 18 VL comes from the six hits, plus 50 for hitting the bot.
        assertEquals(68, vl(KillAuraCheck.class));
        PacketContainer destroy = player.packets.get(player.packets.size() - 1);
        assertEquals(botId, destroy.getIntegerArrays().read(0)[0]);
        server.tick();
        // Only the add, spawn and destroy packets are there, so the bot is gone and the next tick
        // sends no teleport.
        assertEquals(3, player.packets.size());
    }
}
