/*
 * For each grounded move made while the player has a hand raised with an item in use or is
 * blocking, it takes the horizontal distance and, above 0.2 blocks, counts a violation and sends
 * the player back.
 */
package ru.lanrenor.checks.movement;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags grounded horizontal moves above 0.2 while the player uses an item or blocks.
 */
public class NoSlowCheck extends Check implements Listener {

    public NoSlowCheck(LanreNor plugin) {
        super(plugin, "NoSlow", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cNoSlow detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        // Moves in the air are not checked at any speed.
        if (!player.isOnGround()) return;
        if (!player.isHandRaised() && !player.isBlocking()) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;

        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        // Y is left out, so only X and Z count; example: dx 0.15 and dz 0.15 give about 0.212,
        // which fails.
        double distance = Math.sqrt(dx * dx + dz * dz);

        if (distance > 0.2) {
            fail(player, "NoSlow: " + String.format("%.2f", distance) + " > 0.20");
            event.setTo(from);
        }
    }
}
