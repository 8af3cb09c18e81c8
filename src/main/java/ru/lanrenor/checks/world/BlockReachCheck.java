/*
 * Cancels block clicks where the distance from the player's eyes to the clicked block's center is
 * over 5.5 blocks, skipping creative players.
 */
package ru.lanrenor.checks.world;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class BlockReachCheck extends Check implements Listener {
    public BlockReachCheck(LanreNor p) {
        super(p, "BlockReach", CheckType.WORLD, 10, "kick %player% §8[§cSAC§8] §cReach (Block) detected");
        p.getServer().getPluginManager().registerEvents(this, p);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.LEFT_CLICK_BLOCK && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (e.getClickedBlock() == null) return;
        
        Player p = e.getPlayer();
        if (isBypassed(p)) return;
        if (p.getGameMode() == GameMode.CREATIVE) return;

        // The eye position is the feet location raised by the eye height. A block location is its
        // minimum corner, so adding 0.5 on each axis gives the center.
        Location eye = p.getLocation();
        eye.add(0, p.getEyeHeight(), 0); // eye location
        Location block = e.getClickedBlock().getLocation();
        block.add(0.5, 0.5, 0.5); // center of block
        
        double dist = eye.distance(block);
        double maxReach = 5.5;
        
        // Example: eyes at (0, 65.62, 0) and block (4, 64, 4) give a center of (4.5, 64.5, 4.5)
        // and a distance of about 6.46, which fails.
        if (dist > maxReach) {
            fail(p, "Reach: " + String.format("%.2f", dist) + " > " + maxReach);
            e.setCancelled(true);
        }
    }
}
