package ru.lanrenor.checks.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;

class CombatChecksTest extends ServerTest {

    private EntityDamageByEntityEvent hit(Entity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, 1);
        server.callEvent(event);
        return event;
    }

    private boolean shoot(float force) {
        EntityShootBowEvent event = new EntityShootBowEvent(player, new ItemStack(Material.BOW), null, null,
                EquipmentSlot.HAND, force, true);
        server.callEvent(event);
        return event.isCancelled();
    }

    @Test
    void fastBowFailsAFullShotWithin700MsOfThePreviousOne() throws InterruptedException {
        shoot(1f);
        assertFalse(shoot(0.5f));
        Thread.sleep(710);
        assertFalse(shoot(1f));
        assertEquals(0, vl(FastBowCheck.class));
        assertTrue(shoot(1f));
        assertEquals(1, vl(FastBowCheck.class));
    }

    @Test
    void rayTraceFailsAHitThroughASolidBlock() {
        player.teleport(at(0.5, 64, 0.5, -90, 0));
        admin.teleport(at(3.5, 64, 0.5, 0, 0));
        assertFalse(hit(admin).isCancelled());
        block(2, 65, 0, Material.STONE);
        assertTrue(hit(admin).isCancelled());
        assertEquals(1, vl(RayTraceCheck.class));
    }
}
