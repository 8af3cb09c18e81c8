/*
 * Checks every move made while the player glides: when the straight-line distance from start to
 * end exceeds 4.0 blocks, it counts a violation and puts the player back at the start.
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
 * Flags gliding moves longer than 4.0 blocks in 3D, faster than an elytra dive.
 */
public class ElytraCheck extends Check implements Listener {

    public ElytraCheck(LanreNor plugin) {
        super(plugin, "Elytra", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cElytra detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        if (!player.isGliding()) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;

        // The vertical drop is included, so a 3 block level step with a 3 block fall measures
        // about 4.24 and fails.
        double distance = from.distance(to);

        if (distance > 4.0) {
            fail(player, "Elytra: " + String.format("%.2f", distance) + " > 4.00");
            event.setTo(from);
        }
    }
}
