/*
 * Checks one player's combat actions for cheating. handleArmAnimation counts swings that closely
 * follow the previous swing. handleAttack first tests whether the struck entity is the
 * verification bot; if it is, it fails KillAuraCheck and removes the bot. Otherwise it hands angle
 * and reach checks to a scheduled server task, which reports failures to the player in chat.
 */
package ru.lanrenor.processors;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.combat.KillAuraCheck;
import ru.lanrenor.data.PlayerData;

public class CombatProcessor extends Processor {
    
    // Detection State
    private long lastClickTime;
    private int clicks;
    private double clickVariance;
    private int hits;
    private int misses;

    public CombatProcessor(PlayerData data) {
        super(data);
    }

    public void handleArmAnimation() {
        long now = System.currentTimeMillis();
        // On the first swing lastClickTime is still 0, so the delay is huge and that swing is not
        // counted.
        long delay = now - lastClickTime;
        lastClickTime = now;

        // Count swings that follow the previous one within 500 ms
        if (delay < 500) {
            // Example: swings at 1000 ms and 1300 ms give a delay of 300, so clicks rises by one.
            clicks++;
        }
    }

    public void handleAttack(int entityId) {
        LanreNor plugin = LanreNor.getInstance();
        Player player = data.getPlayer();

        // Hitting the verification bot is treated as a cheat
        if (plugin.getBotManager().isBot(player, entityId)) {
            // getCheck can yield null, hence the guard before failing.
            Check auraCheck = plugin.getCheckManager().getCheck(KillAuraCheck.class);
            if (auraCheck != null) {
                auraCheck.fail(player, "Hit Verification Bot (AI CONFIRMED)", 50);
            }
            plugin.getLogger().warning("BRAIN: Player " + player.getName() + " hit the verification bot!");
            plugin.getBotManager().removeBot(player);
            // Returning here skips the angle and reach checks for a bot hit.
            return;
        }

        // runTask defers the lookup and checks to the main server thread; the target may be gone
        // by then, so a missing entity ends the task.
        plugin.getServer().getScheduler().runTask(plugin, () -> {
            Entity target = null;
            // Only the attacker's world is scanned, so a target elsewhere is never found.
            for (var e : player.getWorld().getEntities()) {
                if (e.getEntityId() == entityId) {
                    target = e;
                    break;
                }
            }
            
            if (target == null) return;

            // Angle Check
            Vector playerLookDir = player.getEyeLocation().getDirection();
            Location aim = target.getLocation();
            // Measured to the target's body at the height nearest to the eyes, not to its feet.
            KillAuraCheck.toNearestBodyHeight(aim, target.getHeight(), player.getEyeLocation().getY());
            Vector targetDir = aim.toVector().subtract(player.getEyeLocation().toVector());
            double angle = playerLookDir.angle(targetDir);
            double angleDegrees = Math.toDegrees(angle);

            // Vector.angle returns radians: 1.0 rad is 57.3°, which is flagged, while 0.5 rad is
            // 28.6°, which passes.
            if (angleDegrees > 50) { 
                fail(player, "KillAura (Angle: " + String.format("%.1f", angleDegrees) + "°)");
            }

            // Reach Check
            double dist = player.getEyeLocation().distance(target.getLocation());
            if (dist > 4.5) {
               fail(player, "Reach (Dist: " + String.format("%.1f", dist) + ")");
            }
        });
    }
    
    /**
     * Only sends a chat message to the player and records no violation, unlike Check.fail.
     */
    private void fail(Player player, String reason) {
        player.sendMessage("§8[§cSmartAC§8] §cОбнаружен чит: " + reason);
    }
}
