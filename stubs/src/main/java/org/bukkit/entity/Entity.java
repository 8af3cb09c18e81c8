// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.entity;

import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {
    UUID getUniqueId();

    int getEntityId();

    Location getLocation();

    double getWidth();

    double getHeight();

    World getWorld();

    boolean teleport(Location location);

    boolean teleport(Entity destination);

    List<Entity> getPassengers();

    boolean addPassenger(Entity passenger);

    boolean eject();

    boolean isInsideVehicle();

    Entity getVehicle();

    int getTicksLived();

    void setTicksLived(int value);

    boolean isOnGround();

    boolean isInWater();

    float getFallDistance();

    void setFallDistance(float distance);
}
