/*
 * Drives the shared violation handling through ReachCheck's fail with given amounts, levels adding
 * up across calls, and checks the reaction at each level: nothing in the first 100 ticks, alerts
 * from 30, a freeze from 50 to 59, titles and sound from 100, a delayed kick and a ban at 300,
 * decay over ticks, and the rule engine's risk score with its config thresholds.
 */
package ru.lanrenor.checks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Sound;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;
import ru.lanrenor.checks.combat.ReachCheck;
import ru.lanrenor.checks.movement.FlyCheck;
import standin.StandinPlayer;

class ViolationsTest extends ServerTest {

    private Check reach() {
        return plugin.getCheckManager().getCheck(ReachCheck.class);
    }

    /**
     * Returns the click command of the first extra part of the last chat component received, where
     * alerts put /tp or /kick.
     */
    private String lastClick(StandinPlayer who) {
        return who.components.get(who.components.size() - 1).getExtra().get(0).getClickEvent().getValue();
    }

    @Test
    void failuresInTheFirstHundredTicksCountNothing() {
        player.setTicksLived(99);
        reach().fail(player, "test", 50);
        assertEquals(0, vl(ReachCheck.class));
        assertTrue(admin.messages.isEmpty());
        player.setTicksLived(100);
        reach().fail(player, "test", 50);
        assertEquals(50, vl(ReachCheck.class));
    }

    @Test
    void adminsGetTheAlertFrom30PercentAndTheTitleAndSoundFrom100() {
        // Levels run 29, 30, 99 and 100; the alert with its teleport click first comes at 30, the
        // title and one pling only at 100.
        reach().fail(player, "test", 29);
        assertTrue(admin.components.isEmpty());
        reach().fail(player, "test", 1);
        assertEquals("/tp Steve", lastClick(admin));
        assertTrue(player.components.isEmpty() && admin.titles.isEmpty());
        reach().fail(player, "test", 69);
        assertTrue(admin.titles.isEmpty());
        reach().fail(player, "test", 1);
        assertEquals("§c§lПРОВЕРЬ ЕГО!\n§eИгрок §cSteve §eчитерит!", admin.titles.get(0));
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_PLING), admin.sounds);
    }

    @Test
    void from50To59PercentThePlayerIsFrozenForThreeSeconds() {
        reach().fail(player, "test", 49);
        // At 49 a move down goes through to 63.9; at 50 the next is set back, and 60 ticks (3000
        // ms) end the freeze, so at 60, past the band, the move reaches 63.8.
        assertEquals(63.9, move(0, -0.1, 0).getTo().getY(), 1e-9);
        reach().fail(player, "test", 1);
        assertSetBack(move(0, -0.1, 0));
        for (int i = 0; i < 60; i++) {
            server.tick();
        }
        reach().fail(player, "test", 10);
        assertEquals(63.8, move(0, -0.1, 0).getTo().getY(), 1e-9);
    }

    @Test
    void from100PercentAdminsGetTheReportOnMultiplesOfFive() {
        // 100 in one call brings the report with a kick click and a second title; 102 is no
        // multiple of five and gets the plain teleport alert, 105 the report again.
        reach().fail(player, "test", 100);
        assertEquals("/kick Steve Cheating (Reach)", lastClick(admin));
        assertEquals("§c§lЧИТЕР НАЙДЕН!\n§eРешайте судьбу: §cSteve", admin.titles.get(1));
        reach().fail(player, "test", 2);
        assertEquals("/tp Steve", lastClick(admin));
        reach().fail(player, "test", 3);
        assertEquals("/kick Steve Cheating (Reach)", lastClick(admin));
    }

    @Test
    void at300PercentThePlayerIsKickedAndTheFifteenthKickBans() throws Exception {
        restart("risk:\n  kick_threshold: 1000\n"); // else the risk kick comes first
        // Fourteen kicks are registered first so the one at 300 is the fifteenth.
        for (int i = 0; i < 14; i++) {
            plugin.getRuleEngine().registerKick(player);
        }
        reach().fail(player, "test", 300);
        // The level is cleared at once, but the kick lands on the next tick and the ban, with a
        // reason starting 15d, a tick later.
        assertEquals(0, vl(ReachCheck.class));
        assertTrue(player.isOnline());
        server.tick();
        assertEquals("§8[§cSAC§8] §cUnfair Advantage: Reach", player.kickReason);
        assertEquals("§c[SmartAC] Игрок Steve был кикнут за 300% нарушений.",
                admin.messages.get(admin.messages.size() - 1));
        server.tick();
        assertTrue(server.bans.get("Steve").startsWith("15d "));
        assertEquals(1, server.console.messages.size());
        assertTrue(server.console.messages.get(0).contains("Steve"));
    }

    @Test
    void everyTwoHundredTicksEachVlDropsByOne() {
        reach().fail(player, "test", 5);
        // 199 ticks leave 5; the 200th removes one.
        for (int i = 0; i < 199; i++) {
            server.tick();
        }
        assertEquals(5, vl(ReachCheck.class));
        server.tick();
        assertEquals(4, vl(ReachCheck.class));
    }

    @Test
    void riskGrowsByWeightRepeatAndSecondTypeAndStaffAreTold() {
        StandinPlayer mod = server.join("Mod", false, "lanrenor.mod");
        // Risk grows by 3, then by 3.5 for a repeat of 2 on the same check, then by 3.5 for 1 on a
        // second check; the mod gets one message each, the player none.
        reach().fail(player, "test", 3);
        assertEquals(3.0, plugin.getRuleEngine().getRisk(player));
        reach().fail(player, "test", 2);
        assertEquals(6.5, plugin.getRuleEngine().getRisk(player));
        plugin.getCheckManager().getCheck(FlyCheck.class).fail(player, "test", 1);
        assertEquals(10.0, plugin.getRuleEngine().getRisk(player));
        assertEquals(3, mod.messages.size());
        assertTrue(mod.messages.get(2).endsWith(String.format("%.1f", 10.0)));
        assertTrue(player.messages.isEmpty());
    }

    @Test
    void riskIsCappedAt100AndItsThresholdsFromConfigKickAndBan() throws Exception {
        // 150 would overshoot; the admin sees the capped 100.0, risk reads 0 afterwards and the
        // kick comes a tick later.
        reach().fail(player, "test", 150);
        assertTrue(admin.messages.get(0).endsWith(String.format("%.1f", 100.0)));
        assertEquals(0.0, plugin.getRuleEngine().getRisk(player));
        assertTrue(player.isOnline());
        server.tick();
        assertEquals("§8[§cSAC§8] §cUnfair Advantage: Reach", player.kickReason);

        // With ban_threshold 7, the second fail of 3 takes risk past 7, resets it and bans on the
        // next tick.
        restart("risk:\n  ban_threshold: 7\n");
        reach().fail(player, "test", 3);
        assertEquals(3.0, plugin.getRuleEngine().getRisk(player));
        reach().fail(player, "test", 3);
        assertEquals(0.0, plugin.getRuleEngine().getRisk(player));
        server.tick();
        assertEquals("§8[§cSAC§8] §cUnfair Advantage: Reach", server.bans.get("Steve"));
    }
}
