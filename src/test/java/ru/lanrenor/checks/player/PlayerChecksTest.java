package ru.lanrenor.checks.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;

class PlayerChecksTest extends ServerTest {

    private boolean eat() {
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, new ItemStack(Material.BREAD));
        server.callEvent(event);
        return event.isCancelled();
    }

    private boolean regain(RegainReason reason) {
        EntityRegainHealthEvent event = new EntityRegainHealthEvent(player, 1, reason);
        server.callEvent(event);
        return event.isCancelled();
    }

    @Test
    void fastUseFailsAConsumeWithin700MsOfThePreviousOne() throws InterruptedException {
        eat();
        Thread.sleep(710);
        assertFalse(eat());
        assertTrue(eat());
        assertEquals(1, vl(FastUseCheck.class));
    }

    @Test
    void impossibleFailsSprintingWhileSneaking() {
        player.setSprinting(true);
        move(0, -0.1, 0);
        player.setSneaking(true);
        move(0, -0.1, 0);
        assertEquals(1, vl(ImpossibleCheck.class));
    }

    @Test
    void regenFailsSatiatedHealingWithin450MsOfThePrevious() throws InterruptedException {
        regain(RegainReason.SATIATED);
        assertFalse(regain(RegainReason.MAGIC));
        Thread.sleep(460);
        assertFalse(regain(RegainReason.SATIATED));
        assertTrue(regain(RegainReason.SATIATED));
        assertEquals(1, vl(RegenCheck.class));
    }
}
