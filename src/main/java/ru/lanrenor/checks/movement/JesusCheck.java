/*
 * Counts per player the run of moves that end with air in the feet block above a liquid block,
 * change X or Z and keep Y exactly equal; any other checked move resets the run to 0. Flying
 * players and riders are skipped, and from the fourth move of a run each one counts a violation
 * and sends the player back.
 */
package ru.lanrenor.checks.movement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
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
 * Flags walking on the surface of a liquid: level horizontal moves with air at the feet and liquid
 * right below, more than 3 in a row.
 */
public class JesusCheck extends Check implements Listener {

    private final Map<UUID, Integer> surfaceMoves = new HashMap<>();

    public JesusCheck(LanreNor plugin) {
        super(plugin, "Jesus", CheckType.MOVEMENT, 10, "kick %player% §8[§cSAC§8] §cJesus detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        if (player.isFlying() || player.isInsideVehicle()) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;

        UUID uuid = player.getUniqueId();
        // Both blocks are read at the destination, so the liquid must lie right under where the
        // move ends.
        Block feet = to.getBlock();
        boolean horizontal = from.getX() != to.getX() || from.getZ() != to.getZ();

        if (feet.getType() == Material.AIR && feet.getRelative(BlockFace.DOWN).isLiquid()
                && from.getY() == to.getY() && horizontal) {
            int moves = surfaceMoves.getOrDefault(uuid, 0) + 1;
            surfaceMoves.put(uuid, moves);

            // Example: three surface moves give 1, 2 and 3 and pass; the fourth gives 4 and fails.
            if (moves > 3) {
                fail(player, "Jesus (Surface moves: " + moves + ")");
                event.setTo(from);
            }
        } else {
            surfaceMoves.put(uuid, 0);
        }
    }
}
