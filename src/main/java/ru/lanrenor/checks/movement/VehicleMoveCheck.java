package ru.lanrenor.checks.movement;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Boat;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.vehicle.VehicleMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class VehicleMoveCheck extends Check implements Listener {

    public VehicleMoveCheck(LanreNor plugin) {
        super(plugin, "VehicleMove", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cVehicleFly detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onVehicleMove(VehicleMoveEvent event) {
        Entity ent = event.getVehicle();
        // Only the first passenger is judged, and only if it is a player.
        if (ent.getPassengers().isEmpty()) return;
        
        Entity passenger = ent.getPassengers().get(0);
        if (!(passenger instanceof Player)) return;
        
        Player player = (Player) passenger;
        if (isBypassed(player)) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        
        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        double dy = to.getY() - from.getY();
        
        // Horizontal distance for the speed limit; dy is tested separately for climbing.
        double distance = Math.sqrt(dx * dx + dz * dz);

        // Лимит скорости (Лодка)
        double limit = 0.6; // Нормальный лимит для лодки
        
        // На льду лодка быстрее
        if (ent instanceof Boat) {
            // The block beneath the vehicle, such as the ice under a boat.
            Material mat = ent.getLocation().getBlock().getRelative(BlockFace.DOWN).getType();
            if (mat.name().contains("ICE")) {
                // Boats on ice get 1.5. Any other vehicle, or a boat elsewhere, keeps 0.6.
                limit = 1.5; // Разрешаем быструю лодку на льду
            } else if (!ent.getLocation().getBlock().isLiquid()) {
                // Если лодка не на воде и не на льду (на земле) - стандартный лимит
                limit = 0.6; 
            }
        }

        // Vehicle Fly Check (во избежание ложных срабатываний на ступеньках)
        if (dy > 0.5 && !ent.getLocation().getBlock().isLiquid() && 
            !ent.getLocation().getBlock().getType().name().contains("STAIRS") && 
            !ent.getLocation().getBlock().getType().name().contains("SLAB")) {
            // A rise above 0.5 in one move, outside liquid, stairs or slabs, is flagged. The
            // return skips the speed test for this move.
            fail(player, "VehicleFly (Upwards)");
            // The setback moves the vehicle, not the player.
            setBack(ent, from);
            return;
        }

        if (distance > limit) {
            fail(player, "VehicleSpeed (Speed: " + String.format("%.2f", distance) + ")");
            setBack(ent, from);
        }
    }

    /** A server refuses to teleport a vehicle that carries passengers, so they get off and back on. */
    private void setBack(Entity ent, Location from) {
        List<Entity> passengers = ent.getPassengers();
        ent.eject();
        ent.teleport(from);
        passengers.forEach(ent::addPassenger);
    }
}
