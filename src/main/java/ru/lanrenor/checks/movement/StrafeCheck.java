/*
 * Flags a player who is airborne and descending while sprinting in a horizontal direction more
 * than 90 degrees away from where they look. For each move it compares the flattened move vector
 * with the flattened look direction and passes the angle to fail. The move is never cancelled, and
 * no state is kept between events.
 */
package ru.lanrenor.checks.movement;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class StrafeCheck extends Check implements Listener {

    public StrafeCheck(LanreNor plugin) {
        super(plugin, "Strafe", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cStrafe/Movement detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        if (player.isFlying() || player.isGliding() || player.isInsideVehicle()) return;

        Location to = event.getTo();
        Location from = event.getFrom();
        
        if (to == null) return;

        // В воздухе и падает
        if (!player.isOnGround() && to.getY() < from.getY()) {
            // Проверка вектора движения
            Vector dirVector = to.toVector().subtract(from.toVector());
            // Y is zeroed so the fall does not tilt the vector and change the angle.
            dirVector.setY(0);
            
            // Moves of 0.1 blocks or less are skipped, which also keeps normalize away from a
            // zero-length vector.
            if (dirVector.length() > 0.1) {
                Vector look = player.getLocation().getDirection().setY(0).normalize();
                Vector move = dirVector.normalize();
                
                // Угол между взглядом и вектором движения
                double angle = Math.toDegrees(look.angle(move));
                
                // Vector.angle gives radians from 0 to π, so the degrees run from 0 to 180. Moving
                // straight back gives 180 and flags; moving straight sideways gives exactly 90 and
                // does not.
                if (player.isSprinting()) {
                    // Sprinting sideways or backwards
                    if (angle > 90) {
                        fail(player, "Strafe (Angle: " + String.format("%.1f", angle) + "°)");
                    }
                }
            }
        }
    }
}
