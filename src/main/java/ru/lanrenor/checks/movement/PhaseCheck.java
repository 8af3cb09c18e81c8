/*
 * Takes the block at each move's destination and the one above it; when both materials are solid
 * the move counts a violation, is reported with the feet block's name, and the player is set back.
 * Spectators and riders are skipped.
 */
package ru.lanrenor.checks.movement;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags a move whose destination has a solid block at the feet and another above it.
 */
public class PhaseCheck extends Check implements Listener {

    public PhaseCheck(LanreNor plugin) {
        super(plugin, "Phase", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cPhase detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        if (player.getGameMode() == GameMode.SPECTATOR || player.isInsideVehicle()) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;

        Block feet = to.getBlock();
        Block head = feet.getRelative(BlockFace.UP);

        // Only the destination column is tested, not blocks crossed on the way; a solid feet block
        // with air above passes.
        if (feet.getType().isSolid() && head.getType().isSolid()) {
            fail(player, "Phase (Inside " + feet.getType().name() + ")");
            event.setTo(from);
        }
    }
}
