package ru.lanrenor.checks.movement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.bukkit.Material;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;

class MovementChecksTest extends ServerTest {

    @Test
    void flyFailsOnTheNinthAirMoveInARowThatDoesNotGoDown() {
        for (int i = 0; i < 9; i++) {
            move(0, -0.1, 0);
        }
        for (int i = 0; i < 8; i++) {
            move(0.1, 0, 0);
        }
        assertEquals(0, vl(FlyCheck.class));
        assertSetBack(move(0.1, 0.1, 0));
        assertEquals(1, vl(FlyCheck.class));
    }

    @Test
    void jesusFailsOnTheFourthLevelMoveOverLiquid() {
        block(0, 63, 0, Material.WATER);
        for (int i = 0; i < 3; i++) {
            move(0.1, 0, 0);
        }
        assertEquals(0, vl(JesusCheck.class));
        assertSetBack(move(0.1, 0, 0));
        assertEquals(1, vl(JesusCheck.class));
    }

    @Test
    void noFallFailsAGroundClaimWhileFallingWithNothingUnderTheFeet() {
        player.setOnGround(true);
        move(0, -0.5, 0);
        assertEquals(1, vl(NoFallCheck.class));
        block(0, 62, 0, Material.STONE);
        move(0, -0.5, 0);
        assertEquals(1, vl(NoFallCheck.class));
    }

    @Test
    void noSlowFailsAFastMoveWhileUsingAnItem() {
        player.setOnGround(true);
        player.setHandRaised(true);
        move(0.2, 0, 0);
        assertEquals(0, vl(NoSlowCheck.class));
        assertSetBack(move(0.3, 0, 0));
        assertEquals(1, vl(NoSlowCheck.class));
    }

    @Test
    void phaseFailsAMoveIntoTwoSolidBlocks() {
        block(1, 64, 0, Material.STONE);
        move(0.6, 0, 0);
        assertEquals(0, vl(PhaseCheck.class));
        block(1, 65, 0, Material.STONE);
        assertSetBack(move(0.1, 0, 0));
        assertEquals(1, vl(PhaseCheck.class));
    }

    @Test
    void elytraFailsAGlideLongerThanFourBlocks() {
        player.setGliding(true);
        move(2, -2, 2);
        assertEquals(0, vl(ElytraCheck.class));
        assertSetBack(move(3, -1, 3));
        assertEquals(1, vl(ElytraCheck.class));
    }
}
