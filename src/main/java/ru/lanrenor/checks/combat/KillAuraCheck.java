package ru.lanrenor.checks.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.util.Vector;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * On every melee hit by a player it tests the look angle and the hit rate. Either flag cancels the
 * hit.
 */
public class KillAuraCheck extends Check implements Listener {

    private final Map<UUID, Long> lastAttackTime = new HashMap<>();
    private final Map<UUID, Integer> clickCount = new HashMap<>();
    private final Map<UUID, Long> lastClickReset = new HashMap<>();

    public KillAuraCheck(LanreNor plugin) {
        super(plugin, "KillAura", CheckType.COMBAT);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player))
            return;

        Player player = (Player) event.getDamager();
        if (isBypassed(player))
            return;

        boolean flagged = false;

        // 1. Angle Check
        if (checkAngle(player, event.getEntity().getLocation(), event.getEntity().getHeight())) {
            flagged = true;
            // Each angle failure adds 3 VL.
            fail(player, "Angle (Invalid Rotation)", 3);
            // VL is read after fail, so it already includes this hit. Once VL passes 15, every
            // further angle failure calls createBot again.
            if (getViolations(player) > 15) {
                plugin.getBotManager().createBot(player);
            }
        }
        // 2. CPS Check
        if (checkCPS(player)) {
            flagged = true;
            // Counts damage events, not swings, so only hits that land reach this limit.
            fail(player, "CPS (Click Limit)", 2);
        }

        // If any check flagged, cancel event
        if (flagged)
            event.setCancelled(true);
    }

    private boolean checkAngle(Player player, Location targetLoc, double targetHeight) {
        // Angle between the player's look direction and the direction to the target.
        Location playerLoc = player.getEyeLocation();
        // Vector from the player's eyes to the target's body at the height nearest to the eyes.
        // Example: a target directly behind gives about 180 degrees.
        toNearestBodyHeight(targetLoc, targetHeight, playerLoc.getY());
        Vector toTarget = targetLoc.toVector().subtract(playerLoc.toVector()).normalize();
        Vector direction = playerLoc.getDirection();

        double angle = toTarget.angle(direction); // Returns angle in radians
        double degrees = Math.toDegrees(angle);

        // If angle > 50 degrees (too wide for Aura), flag
        if (degrees > 50) {
            return true; // Suspicious packet rotation
        }
        return false;
    }

    /**
     * Moves feet, the location of a target that tall, up its body to the height nearest to eyeY.
     * CombatProcessor aims the same way.
     */
    public static void toNearestBodyHeight(Location feet, double height, double eyeY) {
        feet.setY(Math.max(feet.getY(), Math.min(eyeY, feet.getY() + height)));
    }

    private boolean checkCPS(Player player) {
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();

        if (now - lastClickReset.getOrDefault(uuid, 0L) > 1000) {
            clickCount.put(uuid, 0);
            lastClickReset.put(uuid, now);
        }

        int clicks = clickCount.getOrDefault(uuid, 0) + 1;
        clickCount.put(uuid, clicks);

        // > 16 CPS is suspicious
        if (clicks > 16) {
            return true;
        }
        return false;
    }
}
