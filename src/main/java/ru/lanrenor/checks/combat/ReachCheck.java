package ru.lanrenor.checks.combat;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Compares horizontal distance from the eye to the side of the target (its feet less half its width)
 * against 3.5 blocks, or 3.6 while sprinting. Creative players are skipped.
 */
public class ReachCheck extends Check implements Listener {

    private static final double MAX_REACH_SURVIVAL = 3.1;
    private static final double MAX_REACH_CREATIVE = 5.2;

    public ReachCheck(LanreNor plugin) {
        super(plugin, "Reach", CheckType.COMBAT);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player))
            return;

        Player player = (Player) event.getDamager();
        Entity target = event.getEntity();

        if (isBypassed(player))
            return;
        if (player.getGameMode() == GameMode.CREATIVE)
            return; // В креативе дистанция другая

        Location eye = player.getEyeLocation();
        Location targetLoc = target.getLocation();

        // Приравниваем высоту цели к высоте глаз игрока,
        // чтобы проверять дистанцию в плоскости XZ.
        targetLoc.setY(eye.getY());

        // Example: a player-sized target (0.6 wide) 3 blocks off in X and 2 in Z gives
        // sqrt(13) - 0.3 ≈ 3.31, which passes.
        double distance = eye.distance(targetLoc) - target.getWidth() / 2;

        // Допустимая дистанция с запасом
        double maxDist = 3.5;

        if (player.isSprinting())
            maxDist += 0.1; // Учет спринта

        if (distance > maxDist) {
            // Each reach failure adds 3 VL.
            fail(player, "Reach: " + String.format("%.2f", distance) + " > " + String.format("%.2f", maxDist), 3);
            event.setCancelled(true); // Сброс удара
        }
    }
}
