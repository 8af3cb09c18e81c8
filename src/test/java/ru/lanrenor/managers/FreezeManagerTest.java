/*
 * Tests the freeze manager through PlayerMoveEvent. A frozen player's position changes are set
 * back while turning in place goes through, and a temporary freeze ends after a tick count derived
 * from its milliseconds.
 */
package ru.lanrenor.managers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.bukkit.Location;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;

class FreezeManagerTest extends ServerTest {

    @Test
    void freezeHoldsMovesButNotTurnsAndUnfreezeReleases() {
        plugin.getFreezeManager().freeze(player);
        assertEquals("§c§lПРОВЕРКА\n§eВы вызваны на проверку", player.titles.get(0));
        assertSetBack(move(0.1, 0, 0));
        // This is the player's own spot with yaw 90, a pure turn whose event keeps the very same
        // destination object.
        Location turned = at(0.5, 64, 0.5, 90, 0);
        PlayerMoveEvent turn = new PlayerMoveEvent(player, player.getLocation(), turned);
        server.callEvent(turn);
        assertSame(turned, turn.getTo());

        plugin.getFreezeManager().unfreeze(player);
        PlayerMoveEvent free = move(0.1, 0, 0);
        // Different from and to objects show the move was not set back.
        assertNotSame(free.getFrom(), free.getTo());
    }

    @Test
    void temporaryFreezeEndsAfterItsTicksUnlessAlreadyFrozen() {
        // 3000 ms is 60 ticks at 50 ms each, so after 59 ticks the player is still held and the
        // 60th releases.
        plugin.getFreezeManager().freezeTemporary(player, 3000L);
        for (int i = 0; i < 59; i++) {
            server.tick();
        }
        assertSetBack(move(0, -0.1, 0));
        server.tick();
        PlayerMoveEvent free = move(0, -0.1, 0);
        assertNotSame(free.getFrom(), free.getTo());

        plugin.getFreezeManager().freeze(player);
        // A 50 ms (one tick) freeze on an already frozen player does not lift the permanent freeze
        // when it runs out.
        plugin.getFreezeManager().freezeTemporary(player, 50L);
        server.tick();
        assertSetBack(move(0, -0.1, 0));
    }
}
