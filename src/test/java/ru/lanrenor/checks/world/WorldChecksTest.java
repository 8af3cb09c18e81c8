/*
 * Fires block place and interact events for the test player and checks which are cancelled, along
 * with the VL of the fast-place, scaffold and block-reach checks. place builds a placement at
 * block 0, 63, 0 with only the block, the player and the build flag set, and returns whether it
 * was cancelled.
 */
package ru.lanrenor.checks.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.block.BlockFace;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;

class WorldChecksTest extends ServerTest {

    private boolean place() {
        BlockPlaceEvent event = new BlockPlaceEvent(server.world.getBlockAt(0, 63, 0), null, null, null, player, true);
        server.callEvent(event);
        return event.isCancelled();
    }

    @Test
    void fastPlaceFailsAPlacementWithin100MsOfThePrevious() throws InterruptedException {
        // The first placement starts the timer. The next, 110 ms later, passes, and the one right
        // after it is cancelled.
        place();
        Thread.sleep(110);
        assertFalse(place());
        assertTrue(place());
        assertEquals(1, vl(FastPlaceCheck.class));
    }

    @Test
    void scaffoldFailsTheThirteenthPlacementInASecondWhileLookingDown() {
        // A pitch of 61 looks down, and all thirteen placements come with no delay between them;
        // only the last is cancelled, with VL 2.
        player.teleport(at(0.5, 64, 0.5, 0, 61));
        for (int i = 0; i < 12; i++) {
            place();
        }
        assertEquals(0, vl(ScaffoldCheck.class));
        assertTrue(place());
        assertEquals(2, vl(ScaffoldCheck.class));
    }

    @Test
    void blockReachCancelsAClickOnABlockMoreThan5Point5BlocksFromTheEyes() {
        // From the player's column at x, z 0.5 to the block centres, the horizontal distance is
        // the root of 29, about 5.39, for this block and the root of 34, about 5.83, for the next,
        // on either side of 5.5.
        PlayerInteractEvent near = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null,
                server.world.getBlockAt(5, 65, 2), BlockFace.UP);
        server.callEvent(near);
        assertFalse(near.isCancelled());
        PlayerInteractEvent far = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, null,
                server.world.getBlockAt(5, 65, 3), BlockFace.UP);
        server.callEvent(far);
        assertTrue(far.isCancelled());
        assertEquals(1, vl(BlockReachCheck.class));
    }
}
