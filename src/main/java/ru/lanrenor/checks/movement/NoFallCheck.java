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
 * Flags a player that claims to be on the ground while falling with no solid block under its feet
 * where the move ends.
 */
public class NoFallCheck extends Check implements Listener {

    public NoFallCheck(LanreNor plugin) {
        super(plugin, "NoFall", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cNoFall detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        if (player.isFlying() || player.isGliding() || player.isInsideVehicle() || player.isInWater()) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;

        if (!player.isOnGround() || to.getY() >= from.getY()) return;

        // During the event the player still stands at from, so the ground is judged under to.
        if (!SpeedCheck.isOnGround(to)) {
            fail(player, "NoFall (Ground spoof, dY: " + String.format("%.2f", to.getY() - from.getY()) + ")");
        }
    }
}
