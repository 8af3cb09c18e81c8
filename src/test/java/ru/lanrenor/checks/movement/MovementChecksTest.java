/*
 * Exercises the movement checks through the ServerTest fixture. move(dx, dy, dz) shifts the test
 * player and hands back the PlayerMoveEvent. block puts a block into the test world, and vl reads
 * the violation level one check class holds for the player. Most tests first make moves just
 * inside a limit and assert the VL is still 0. They then make one move past the limit and expect a
 * set back plus a higher VL, so the limits are pinned from both sides.
 */
package ru.lanrenor.checks.movement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.event.vehicle.VehicleMoveEvent;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;
import standin.StandinBoat;

class MovementChecksTest extends ServerTest {

    @Test
    void flyFailsOnTheNinthAirMoveInARowThatDoesNotGoDown() {
        // The test expects these descending moves to leave the streak at zero, since seventeen
        // moves pass before the one that fails.
        for (int i = 0; i < 9; i++) {
            move(0, -0.1, 0);
        }
        for (int i = 0; i < 8; i++) {
            move(0.1, 0, 0);
        }
        assertEquals(0, vl(FlyCheck.class));
        // Eight flat moves and this rising one make nine in a row that do not go down, and the
        // ninth is the first expected to fail.
        assertSetBack(move(0.1, 0.1, 0));
        assertEquals(1, vl(FlyCheck.class));
    }

    @Test
    void jesusFailsOnTheFourthLevelMoveOverLiquid() {
        // From y 64 the player's feet are just above this water block, so the moves below are
        // level moves over liquid.
        block(0, 63, 0, Material.WATER);
        for (int i = 0; i < 3; i++) {
            move(0.1, 0, 0);
        }
        assertEquals(0, vl(JesusCheck.class));
        // Three level moves pass, and the fourth is set back.
        assertSetBack(move(0.1, 0, 0));
        assertEquals(1, vl(JesusCheck.class));
    }

    @Test
    void noFallFailsAGroundClaimWhileFallingWithNothingUnderTheFeet() {
        // Claiming ground while dropping from 64 to 63.5 with no block below gives VL 1.
        player.setOnGround(true);
        move(0, -0.5, 0);
        assertEquals(1, vl(NoFallCheck.class));
        // Stone at y 62 has its top at 63, exactly where the next half-block drop from 63.5 lands,
        // so this ground claim holds and VL stays 1.
        block(0, 62, 0, Material.STONE);
        move(0, -0.5, 0);
        assertEquals(1, vl(NoFallCheck.class));
        // A drop of 1.249 from 65.249 ends exactly at 64.0, the top of the stone at y 63, so a
        // landing after a fractional fall passes too.
        player.teleport(at(0.5, 65.249, 0.5, 0, 0));
        block(0, 63, 0, Material.STONE);
        move(0, -1.249, 0);
        assertEquals(1, vl(NoFallCheck.class));
    }

    @Test
    void noSlowFailsAFastMoveWhileUsingAnItem() {
        player.setOnGround(true);
        // A raised hand stands for using an item; 0.2 per move passes and 0.3 is set back.
        player.setHandRaised(true);
        move(0.2, 0, 0);
        assertEquals(0, vl(NoSlowCheck.class));
        assertSetBack(move(0.3, 0, 0));
        assertEquals(1, vl(NoSlowCheck.class));
    }

    @Test
    void phaseFailsAMoveIntoTwoSolidBlocks() {
        // After the 0.6 move the player is at x 1.1, inside this stone at feet height only, which
        // the check lets pass.
        block(1, 64, 0, Material.STONE);
        move(0.6, 0, 0);
        assertEquals(0, vl(PhaseCheck.class));
        // A second stone at head height makes the next step, to x 1.2, a move into two solid
        // blocks.
        block(1, 65, 0, Material.STONE);
        assertSetBack(move(0.1, 0, 0));
        assertEquals(1, vl(PhaseCheck.class));
    }

    @Test
    void elytraFailsAGlideLongerThanFourBlocks() {
        player.setGliding(true);
        // Horizontally this glide covers about 2.83 blocks and the next about 4.24 (3.46 and 4.36
        // counting the drop), so only the second exceeds four either way.
        move(2, -2, 2);
        assertEquals(0, vl(ElytraCheck.class));
        assertSetBack(move(3, -1, 3));
        assertEquals(1, vl(ElytraCheck.class));
    }

    @Test
    void speedSetsBackAGroundMoveLongerThan0Point65OffIce() {
        // Stone under x 0 and x 1 keeps the player on ground: 0.6 takes x from 0.5 to 1.1 and
        // passes, while 0.7 fails and adds 3 VL at once.
        block(0, 63, 0, Material.STONE);
        block(1, 63, 0, Material.STONE);
        move(0.6, 0, 0);
        assertEquals(0, vl(SpeedCheck.class));
        assertSetBack(move(0.7, 0, 0));
        assertEquals(3, vl(SpeedCheck.class));
        // After the set back the player stands over the block at x 1, now ice, where a 0.8 move
        // leaves the VL at 3.
        block(1, 63, 0, Material.ICE);
        move(0.8, 0, 0);
        assertEquals(3, vl(SpeedCheck.class));
    }

    @Test
    void timerCancelsTheMoveThatBanksMoreThanASecondOfTicks() {
        // No ticks run between these moves, so they arrive faster than real time; the first 21
        // still pass.
        for (int i = 0; i < 21; i++) {
            assertFalse(move(0, -0.1, 0).isCancelled());
        }
        assertEquals(0, vl(TimerCheck.class));
        // One of the next three moves must be cancelled, and the loop stops at it.
        for (int late = 0; !move(0, -0.1, 0).isCancelled(); late++) {
            assertTrue(late < 3);
        }
        assertEquals(1, vl(TimerCheck.class));
    }

    @Test
    void strafeFailsASprintingFallMoreThan90DegreesOffTheView() {
        // Both moves are sprinting falls, and horizontally they lie about 80.5 and 99.5 degrees
        // from +z, the direction of yaw 0, on either side of the 90 degree limit.
        player.setSprinting(true);
        move(0.3, -0.1, 0.05);
        assertEquals(0, vl(StrafeCheck.class));
        move(0.3, -0.1, -0.05);
        assertEquals(1, vl(StrafeCheck.class));
    }

    @Test
    void vehicleMoveSetsBackABoatAndItsRiderMovingMoreThan0Point6OffIce() {
        // The boat sits at x 1.7, so the first event moves it 0.55 from x 1.15 and passes.
        StandinBoat boat = new StandinBoat(at(1.7, 64, 0.5, 0, 0));
        boat.addPassenger(player);
        server.callEvent(new VehicleMoveEvent(boat, at(1.15, 64, 0.5, 0, 0), boat.getLocation()));
        assertEquals(0, vl(VehicleMoveCheck.class));
        // A move of 0.65 from x 1.05 fails, and the boat is returned to its from point with the
        // rider still aboard.
        server.callEvent(new VehicleMoveEvent(boat, at(1.05, 64, 0.5, 0, 0), boat.getLocation()));
        assertEquals(1, vl(VehicleMoveCheck.class));
        assertEquals(1.05, boat.getLocation().getX());
        assertEquals(List.of(player), boat.getPassengers());
        // Over ice, a 1.05 move from x 0 to the boat's spot at 1.05 adds no VL.
        block(1, 63, 0, Material.ICE);
        server.callEvent(new VehicleMoveEvent(boat, at(0, 64, 0.5, 0, 0), boat.getLocation()));
        assertEquals(1, vl(VehicleMoveCheck.class));
    }
}
