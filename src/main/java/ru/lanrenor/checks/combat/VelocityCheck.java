package ru.lanrenor.checks.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerVelocityEvent;
import org.bukkit.util.Vector;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Checks for Anti-Knockback (reducing or cancelling velocity).
 */
public class VelocityCheck extends Check implements Listener {

    /**
     * Holds at most one pending velocity per player. A newer PlayerVelocityEvent replaces the
     * older one.
     */
    private final Map<UUID, Vector> expectedVelocity = new HashMap<>();
    private final Map<UUID, Long> velocityTime = new HashMap<>();
    // Where the player was when the velocity came, so a move is judged by the rise since then.
    private final Map<UUID, Vector> velocityFrom = new HashMap<>();

    public VelocityCheck(LanreNor plugin) {
        super(plugin, "Velocity", CheckType.COMBAT, 10,
                "kick %player% §8[§cSAC§8] §cAnti-Knockback detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onVelocity(PlayerVelocityEvent event) {
        // Tracks only vectors with upward Y above 0.05 or length above 0.1.
        if (event.getVelocity().getY() > 0.05 || event.getVelocity().length() > 0.1) {
            expectedVelocity.put(event.getPlayer().getUniqueId(), event.getVelocity());
            velocityTime.put(event.getPlayer().getUniqueId(), System.currentTimeMillis());
            velocityFrom.put(event.getPlayer().getUniqueId(), event.getPlayer().getLocation().toVector());
        }
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player))
            return;

        UUID uuid = player.getUniqueId();
        if (!expectedVelocity.containsKey(uuid))
            return;

        // The maps are written together, so a time and a start exist whenever a vector does.
        long time = velocityTime.get(uuid);
        if (System.currentTimeMillis() - time > 2000) { // More than 2s passed - assume it expired
            expectedVelocity.remove(uuid);
            return;
        }

        // Skip moves within the first 200 ms after the velocity
        if (System.currentTimeMillis() - time < 200)
            return;

        // Removed here, so each velocity is judged against exactly one move: the first one between
        // 200 ms and 2 s after it.
        Vector expected = expectedVelocity.remove(uuid);
        // The whole rise since the velocity: near the top of a jump a single step is already small.
        Vector actual = event.getTo().toVector().subtract(velocityFrom.get(uuid));

        // Threshold for detecting Anti-KB
        if (expected.getY() > 0.1 && actual.getY() < 0.05) {
            // Check if there's any block above them that might have stopped them
            if (!player.getLocation().add(0, 2, 0).getBlock().getType().isSolid()) {
                // Example: expected Y 0.4 and actual Y 0.02 give 5.0%. A downward move gives a
                // negative percentage.
                double pct = (actual.getY() / expected.getY()) * 100;
                fail(player, "Vertical: " + String.format("%.1f", pct) + "%");
            }
        }
    }
}
