/*
 * Watches player moves and keeps the last yaw, pitch and yaw delta per player UUID in three maps,
 * read and rewritten on each move that turns the head. The snap test compares one turn against the
 * stored angles. The linear test compares this turn's yaw delta with the previous one, so both
 * depend on the maps being updated at the end of every rotating move.
 */
package ru.lanrenor.checks.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * AimAssist check: tracks yaw/pitch deltas between moves and flags instant snaps while sprinting
 * and turns that repeat the previous delta exactly.
 */
public class AimAssistCheck extends Check implements Listener {

    private final Map<UUID, Float> lastYaw = new HashMap<>();
    private final Map<UUID, Float> lastPitch = new HashMap<>();
    private final Map<UUID, Float> lastDeltaYaw = new HashMap<>();

    public AimAssistCheck(LanreNor plugin) {
        super(plugin, "AimAssist", CheckType.COMBAT, 15,
                "kick %player% §8[§cSAC§8] §cAimAssist/KillAura detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player))
            return;

        Location to = event.getTo();
        Location from = event.getFrom();
        if (to == null)
            return;
        // Moves that only change position return here, so the stored angles and delta change only
        // on real turns.
        if (to.getYaw() == from.getYaw() && to.getPitch() == from.getPitch())
            return;

        UUID uuid = player.getUniqueId();
        float yaw = to.getYaw();
        float pitch = to.getPitch();

        // With no history the current angles are used, so a player's first turn measures 0 and
        // cannot flag.
        float lastY = lastYaw.getOrDefault(uuid, yaw);
        float lastP = lastPitch.getOrDefault(uuid, pitch);

        float deltaYaw = Math.abs(yaw - lastY);
        float deltaPitch = Math.abs(pitch - lastP);

        // Handle rotation wrap-around
        if (deltaYaw > 180)
            deltaYaw = 360 - deltaYaw;

        // SNAP CHECK - instant large rotations while sprinting
        if (deltaYaw > 50 && deltaPitch < 0.1 && player.isSprinting()) {
            fail(player, "Snap (" + String.format("%.1f", deltaYaw) + "°)");
        }

        // LINEAR CHECK - rotation in perfect straight line
        float lastDelta = lastDeltaYaw.getOrDefault(uuid, 0f);
        // Example: deltas 5.0 then 5.0 flag; 5.0 then 5.1 do not.
        if (deltaYaw > 1 && deltaYaw < 20) {
            if (Math.abs(deltaYaw - lastDelta) < 0.0001) {
                fail(player, "Linear Rotation");
            }
        }

        lastYaw.put(uuid, yaw);
        lastPitch.put(uuid, pitch);
        // Stored even when outside the 1–20 range, so the next comparison is always against the
        // real previous turn.
        lastDeltaYaw.put(uuid, deltaYaw);
    }
}
