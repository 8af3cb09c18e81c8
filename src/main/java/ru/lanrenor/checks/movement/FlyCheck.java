/*
 * Counts per player the run of moves that end neither on the ground nor lower than they began;
 * creative, spectator, allowed flight, gliding, riding, riptiding, water, ladders and vines return
 * early. Ground, as judged by SpeedCheck.isOnGround, or any descending move resets the run; the
 * ninth and each later move of a run count a violation and set the player back.
 */
package ru.lanrenor.checks.movement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Counts moves in a row made off the ground that do not go down. A jump rises for at most 6 moves,
 * so more than 8 in a row is flight.
 */
public class FlyCheck extends Check implements Listener {

    /**
     * Run length per player UUID; moves that return early leave it unchanged.
     */
    private final Map<UUID, Integer> airMoves = new HashMap<>();

    public FlyCheck(LanreNor plugin) {
        super(plugin, "Fly", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cFly detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        if (player.getAllowFlight() || player.isFlying() || player.isGliding()) return;
        if (player.isInsideVehicle() || player.isRiptiding() || player.isInWater()) return;

        Material feet = player.getLocation().getBlock().getType();
        if (feet == Material.LADDER || feet == Material.VINE) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;

        UUID uuid = player.getUniqueId();
        if (SpeedCheck.isOnGround(player) || to.getY() < from.getY()) {
            airMoves.put(uuid, 0);
            return;
        }

        int moves = airMoves.getOrDefault(uuid, 0) + 1;
        airMoves.put(uuid, moves);

        // Example: eight rising or level air moves pass; the ninth gives 9 and fails, and since
        // failing does not reset the run, each further such move fails too.
        if (moves > 8) {
            fail(player, "Fly (Air moves: " + moves + ")");
            event.setTo(from);
        }
    }
}
