// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/** An entity in a stand-in world; it joins the world's entity list when made. */
public class StandinEntity implements Entity {
    private static int nextId = 1;
    private final UUID uuid = UUID.randomUUID();
    private final int id = nextId++;
    private final String name;
    private final double width;
    private final double height;
    private final List<Entity> passengers = new ArrayList<>();
    private Location location;
    private Entity vehicle;
    private int ticksLived;
    private float fallDistance;
    private boolean onGround;

    /** Player-sized: 0.6 wide and 1.8 high. */
    public StandinEntity(String name, Location location) {
        this(name, location, 0.6, 1.8);
    }

    public StandinEntity(String name, Location location, double width, double height) {
        this.name = name;
        this.width = width;
        this.height = height;
        this.location = location;
        ((StandinWorld) location.getWorld()).entities.add(this);
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public int getEntityId() {
        return id;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public double getWidth() {
        return width;
    }

    @Override
    public double getHeight() {
        return height;
    }

    /** Refused while it carries passengers, as on a real server. */
    @Override
    public boolean teleport(Location location) {
        if (!passengers.isEmpty()) {
            return false;
        }
        // A riding entity keeps its vehicle here, whereas Spigot dismounts it before teleporting.
        this.location = location.clone();
        return true;
    }

    @Override
    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    @Override
    public List<Entity> getPassengers() {
        return new ArrayList<>(passengers);
    }

    @Override
    public boolean addPassenger(Entity passenger) {
        passengers.add(passenger);
        ((StandinEntity) passenger).vehicle = this;
        return true;
    }

    @Override
    public boolean eject() {
        passengers.forEach(passenger -> ((StandinEntity) passenger).vehicle = null);
        boolean ejected = !passengers.isEmpty();
        passengers.clear();
        return ejected;
    }

    @Override
    public boolean isInsideVehicle() {
        return vehicle != null;
    }

    @Override
    public Entity getVehicle() {
        return vehicle;
    }

    @Override
    public int getTicksLived() {
        return ticksLived;
    }

    @Override
    public void setTicksLived(int value) {
        ticksLived = value;
    }

    /** What the client last reported, as on a real server. */
    @Override
    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    @Override
    public boolean isInWater() {
        // Only the block at the feet is checked, so a waterlogged block or water around the body
        // counts as dry, unlike Spigot.
        return location.getBlock().getType() == Material.WATER;
    }

    @Override
    public float getFallDistance() {
        return fallDistance;
    }

    @Override
    public void setFallDistance(float distance) {
        fallDistance = distance;
    }
}
