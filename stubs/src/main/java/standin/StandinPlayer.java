// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.comphenix.protocol.events.PacketContainer;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A joined player: its state is set by the driver, and it keeps all that it receives. */
public class StandinPlayer extends StandinEntity implements Player {
    public final List<String> messages = new ArrayList<>();
    public final List<BaseComponent> components = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<PacketContainer> packets = new ArrayList<>();
    /** The reason of the kick that took this player offline, or null while online. */
    public String kickReason;
    private final StandinServer server;
    private final boolean op;
    private final Collection<String> permissions;
    private final StandinPlayerInventory inventory = new StandinPlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private ItemStack cursor;
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean sprinting, sneaking, flying, allowFlight, gliding, riptiding, blocking, handRaised;

    StandinPlayer(StandinServer server, String name, boolean op, Collection<String> permissions, Location location) {
        super(name, location);
        this.server = server;
        this.op = op;
        this.permissions = permissions;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent component) {
                components.add(component);
            }
        };
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + "\n" + subtitle);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    @Override
    public boolean isOnline() {
        return kickReason == null;
    }

    @Override
    public void kickPlayer(String message) {
        kickReason = message;
        server.quit(this);
    }

    @Override
    public double getEyeHeight() {
        // Only sneaking lowers the eyes here; on a real server gliding and swimming also drop the
        // eye height, to 0.4.
        return sneaking ? 1.27 : 1.62;
    }

    @Override
    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    /** Walks the line from the eyes to the other's eyes (or feet) in steps of 0.1, looking for solid blocks. */
    @Override
    public boolean hasLineOfSight(Entity other) {
        Location from = getEyeLocation();
        Location to = other instanceof LivingEntity ? ((LivingEntity) other).getEyeLocation() : other.getLocation();
        double distance = from.distance(to);
        // Unlike Spigot, there is no 128-block limit here, and a solid block stops the line as a
        // whole cube rather than by its collision shape.
        for (double walked = 0; walked < distance; walked += 0.1) {
            double part = walked / distance;
            Location point = from.clone().add((to.getX() - from.getX()) * part, (to.getY() - from.getY()) * part,
                    (to.getZ() - from.getZ()) * part);
            if (point.getBlock().getType().isSolid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // The new effect always replaces the old one and never runs out, whereas a real player
        // keeps the stronger effect and loses it when its duration ends.
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public StandinPlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public InventoryView openInventory(Inventory top) {
        return new InventoryView() {
            @Override
            public Inventory getTopInventory() {
                return top;
            }

            @Override
            public Inventory getBottomInventory() {
                return inventory;
            }

            @Override
            public HumanEntity getPlayer() {
                return StandinPlayer.this;
            }
        };
    }

    @Override
    public ItemStack getItemOnCursor() {
        return cursor;
    }

    public void setItemOnCursor(ItemStack item) {
        cursor = item;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        // Only the mode changes here; Spigot also grants or takes away flight when switching into
        // or out of creative or spectator.
        gameMode = mode;
    }

    @Override
    public boolean isSprinting() {
        return sprinting;
    }

    @Override
    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    @Override
    public boolean isSneaking() {
        return sneaking;
    }

    @Override
    public void setSneaking(boolean sneak) {
        sneaking = sneak;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        // Flying is set even when flight is not allowed, where Spigot throws an
        // IllegalArgumentException.
        flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public boolean isGliding() {
        return gliding;
    }

    @Override
    public void setGliding(boolean gliding) {
        this.gliding = gliding;
    }

    @Override
    public boolean isRiptiding() {
        return riptiding;
    }

    public void setRiptiding(boolean riptiding) {
        this.riptiding = riptiding;
    }

    @Override
    public boolean isBlocking() {
        return blocking;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    @Override
    public boolean isHandRaised() {
        return handRaised;
    }

    public void setHandRaised(boolean handRaised) {
        this.handRaised = handRaised;
    }
}
