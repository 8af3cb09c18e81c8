package ru.lanrenor.checks.world;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.event.block.BlockPlaceEvent;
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
        place();
        Thread.sleep(110);
        assertFalse(place());
        assertTrue(place());
        assertEquals(1, vl(FastPlaceCheck.class));
    }
}
