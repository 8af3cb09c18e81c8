/*
 * Holds the state kept for one player, keyed by that player's UUID, and owns exactly one combat
 * processor and one movement processor. Each processor is built with a reference back to this
 * object, so both can reach the same player and fields.
 */
package ru.lanrenor.data;

import java.util.UUID;

import org.bukkit.entity.Player;

import ru.lanrenor.processors.CombatProcessor;
import ru.lanrenor.processors.MovementProcessor;

public class PlayerData {
    
    private final UUID uuid;
    private final Player player;
    private final CombatProcessor combatProcessor;
    private final MovementProcessor movementProcessor;
    private long lastPacketTime;
    private int ping;

    // Movement data
    private double lastY, lastX, lastZ;
    private boolean onGround;
    private float lastYaw, lastPitch;

    // Combat/Click Data
    private int clicksInBuffer;
    private long lastClickTime;

    /**
     * Player and UUID are assigned before the processors are built, so both are already set when
     * each processor receives this half-built object.
     */
    public PlayerData(Player player) {
        this.player = player;
        this.uuid = player.getUniqueId();
        this.combatProcessor = new CombatProcessor(this);
        this.movementProcessor = new MovementProcessor(this);
    }

    public Player getPlayer() { return player; }
    public CombatProcessor getCombatProcessor() { return combatProcessor; }
    public MovementProcessor getMovementProcessor() { return movementProcessor; }

    public void updatePing(int ping) {
        this.ping = ping;
    }
}
