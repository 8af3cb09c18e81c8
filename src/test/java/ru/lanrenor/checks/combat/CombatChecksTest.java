/*
 * Fires combat events for the test player and checks each combat check by whether the event is
 * cancelled and the violation level it leaves. Positions come from teleports with chosen yaw and
 * pitch, yaw -90 facing along +X, and the FastBow and Velocity tests sleep the thread to cross
 * their time windows.
 */
package ru.lanrenor.checks.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;
import standin.StandinEntity;

class CombatChecksTest extends ServerTest {

    /**
     * A 1-damage melee attack from the player on the target, passed through every listener;
     * callers read isCancelled.
     */
    private EntityDamageByEntityEvent hit(Entity target) {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, 1);
        server.callEvent(event);
        return event;
    }

    /**
     * Shoots a bow from the main hand with the given force and returns whether a listener
     * cancelled it.
     */
    private boolean shoot(float force) {
        EntityShootBowEvent event = new EntityShootBowEvent(player, new ItemStack(Material.BOW), null, null,
                EquipmentSlot.HAND, force, true);
        server.callEvent(event);
        return event.isCancelled();
    }

    @Test
    void fastBowFailsAFullShotWithin700MsOfThePreviousOne() throws InterruptedException {
        // The first shot sets the time; a 0.5 shot right after passes under 0.9 force but restarts
        // the window, so the full shot 710 ms later passes and the next, straight after, fails.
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
        // The admin stands three blocks ahead; stone at (2, 65, 0), between the two at eye level,
        // turns the same hit into a violation.
        admin.teleport(at(3.5, 64, 0.5, 0, 0));
        assertFalse(hit(admin).isCancelled());
        block(2, 65, 0, Material.STONE);
        assertTrue(hit(admin).isCancelled());
        assertEquals(1, vl(RayTraceCheck.class));
    }

    @Test
    void reachCancelsAHitOnATargetMoreThan3Point5BlocksAway() {
        player.teleport(at(0.5, 64, 0.5, -90, 0));
        // Centre distances from x 0.5 are 3.4, 4.1 for the 1.4-wide golem and 3.9; the golem
        // passes though farther, so width counts, and the cancelled hit adds 3.
        admin.teleport(at(3.9, 64, 0.5, 0, 0));
        assertFalse(hit(admin).isCancelled());
        assertFalse(hit(new StandinEntity("IronGolem", at(4.6, 64, 0.5, 0, 0), 1.4, 2.7)).isCancelled());
        admin.teleport(at(4.4, 64, 0.5, 0, 0));
        assertTrue(hit(admin).isCancelled());
        assertEquals(3, vl(ReachCheck.class));
    }

    @Test
    void killAuraCancelsAHitOnATargetMoreThan50DegreesOffTheView() {
        player.teleport(at(0.5, 64, 0.5, -90, 52)); // looking down at a chicken beside it
        assertFalse(hit(new StandinEntity("Chicken", at(1.5, 64, 0.5, 0, 0), 0.4, 0.7)).isCancelled());
        // Facing +X, a target at (1.5, 1.5) is 45 degrees off and passes; at (1.5, 2) it is about
        // 56 degrees off, cancelled and worth 3.
        player.teleport(at(0.5, 64, 0.5, -90, 0));
        admin.teleport(at(1.5, 64, 1.5, 0, 0));
        assertFalse(hit(admin).isCancelled());
        admin.teleport(at(1.5, 64, 2, 0, 0));
        assertTrue(hit(admin).isCancelled());
        assertEquals(3, vl(KillAuraCheck.class));
    }

    @Test
    void aimAssistFailsASprintingSnapOver50DegreesAndATurnRepeatingTheLast() {
        // Turns are 60, 50, 51, 5 and 5 with sprinting from the third move: the 51 snap while
        // sprinting gives the first violation, and the second 5, repeating the last turn, gives
        // the second.
        float[] yaws = { 10, 70, 120, 171, 176, 181 };
        int[] vls = { 0, 0, 0, 1, 1, 2 };
        for (int i = 0; i < yaws.length; i++) {
            player.setSprinting(i > 1);
            server.callEvent(new PlayerMoveEvent(player, player.getLocation(), at(0.5, 64, 0.5, yaws[i], 0)));
            player.teleport(at(0.5, 64, 0.5, yaws[i], 0));
            assertEquals(vls[i], vl(AimAssistCheck.class));
        }
    }

    @Test
    void autoClickerCancelsTheTwentyFirstLeftClickInASecond() {
        // Twenty-one clicks arrive within one second; only the last is cancelled, adding one.
        for (int i = 1; i <= 21; i++) {
            PlayerInteractEvent click = new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, null, null, null);
            server.callEvent(click);
            assertEquals(i == 21, click.isCancelled());
        }
        assertEquals(1, vl(AutoClickerCheck.class));
    }

    @Test
    void velocityFailsALevelMoveOver200MsAfterAnUpwardKnockback() throws InterruptedException {
        server.callEvent(new PlayerVelocityEvent(player, new Vector(0, 0.4, 0)));
        move(0.1, 1, 0);
        Thread.sleep(210);
        move(0.1, 0.02, 0); // near the top of the rise
        assertEquals(0, vl(VelocityCheck.class));
        server.callEvent(new PlayerVelocityEvent(player, new Vector(0, 0.4, 0)));
        // A level move right after the second knockback passes; the same move 210 ms later fails.
        move(0.1, 0, 0);
        assertEquals(0, vl(VelocityCheck.class));
        Thread.sleep(210);
        move(0.1, 0, 0);
        assertEquals(1, vl(VelocityCheck.class));
    }

    @Test
    void criticalsCancelsAFallingHitFromTheTopOfABlock() {
        player.teleport(at(0.5, 64, 0.5, -90, 0));
        admin.teleport(at(2.5, 64, 0.5, 0, 0));
        player.setFallDistance(0.5f);
        assertFalse(hit(admin).isCancelled());
        // Fall distance 0.5 over air passes; stone at (0, 63, 0) under the feet makes the same hit
        // a cancelled critical. Below zero, with stone at (0, -21, 0), it passes.
        block(0, 63, 0, Material.STONE);
        assertTrue(hit(admin).isCancelled());
        assertEquals(1, vl(CriticalsCheck.class));
        player.teleport(at(0.5, -20.05, 0.5, -90, 0));
        admin.teleport(at(2.5, -20.05, 0.5, 0, 0));
        block(0, -21, 0, Material.STONE);
        assertFalse(hit(admin).isCancelled());
    }
}
