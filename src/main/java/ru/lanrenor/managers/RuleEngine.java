/*
 * Adds up a risk score for each player from reported violations, alerts online staff each time,
 * and runs kick or ban console commands when the score reaches the set thresholds. Commands are
 * run later on the main thread through the scheduler. A separate count of kicks leads to a
 * fixed-length ban once it reaches 15. Example score step: weight 5, previous violation 1 s ago,
 * two check types on record, gives 5 + 1.5 + 1.0 = 7.5.
 */
package ru.lanrenor.managers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.CheckType;

public class RuleEngine {
    private final LanreNor plugin;
    private final Map<UUID, RiskRecord> risks = new HashMap<>();
    private final Map<UUID, Integer> kickCounts = new HashMap<>();

    // Risk thresholds, overridable from the config
    private double kickThreshold = 100.0;
    private double banThreshold = 200.0;

    public RuleEngine(LanreNor plugin) {
        this.plugin = plugin;
        try {
            // Missing keys keep the field defaults, and any exception while reading is swallowed,
            // which also keeps the defaults.
            kickThreshold = plugin.getConfig().getDouble("risk.kick_threshold", kickThreshold);
            banThreshold = plugin.getConfig().getDouble("risk.ban_threshold", banThreshold);
        } catch (Exception ignored) {}
    }

    /** Counts a kick of the player; after 15 kicks the player is banned for 15 days. */
    public void registerKick(Player player) {
        UUID id = player.getUniqueId();
        // Counts build up across calls; the only reset is the removal inside the scheduled ban
        // task.
        int kicks = kickCounts.getOrDefault(id, 0) + 1;
        kickCounts.put(id, kicks);

        if (kicks >= 15) {
            Bukkit.getScheduler().runTask(plugin, () -> {
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                        "ban " + player.getName() + " 15d \u041c\u043d\u043e\u0436\u0435\u0441\u0442\u0432\u0435\u043d\u043d\u044b\u0435 \u043d\u0430\u0440\u0443\u0448\u0435\u043d\u0438\u044f (15 \u043a\u0438\u043a\u043e\u0432)");
                kickCounts.remove(id);
                plugin.getServer().broadcastMessage("\u00a7c\u00a7lSmartAC \u00a78>> \u00a7c\u0418\u0433\u0440\u043e\u043a \u00a74" + player.getName() + " \u00a7c\u0437\u0430\u0431\u0430\u043d\u0435\u043d \u043d\u0430 15 \u0434\u043d\u0435\u0439 \u0437\u0430 \u043f\u043e\u0441\u0442\u043e\u044f\u043d\u043d\u044b\u0435 \u0447\u0438\u0442\u044b!");
            });
        }
    }

    /**
     * Adds risk for a violation and alerts staff.
     */
    public void recordViolation(Player player, String checkName, CheckType type, int weight, String verbose) {
        UUID id = player.getUniqueId();
        // A first-time player gets a fresh record that is not stored until the put below.
        RiskRecord r = risks.getOrDefault(id, new RiskRecord());

        long now = System.currentTimeMillis();
        double scoreAdd = weight;

        // Extra risk for repeated violations within 3 seconds
        if (now - r.lastTs < 3_000L) {
            scoreAdd += 1.5;
        }

        int typeCount = r.typeCounts.getOrDefault(type, 0) + 1;
        r.typeCounts.put(type, typeCount);

        // The bonus applies once violations of at least two different check types have been
        // recorded since the last reset.
        if (r.typeCounts.size() >= 2) scoreAdd += 1.0;

        // Scores are capped, so 98 + 7.5 becomes 100.
        r.score = Math.min(100.0, r.score + scoreAdd); // CAP AT 100
        r.lastTs = now;
        risks.put(id, r);

        notifyStaff(player, checkName, type, verbose, r.score);

        // Ban threshold reached: the player is banned from the console and the record is dropped
        if (r.score >= banThreshold) {
            punish(player, "ban %player% \u00a78[\u00a7cSAC\u00a78] \u00a7cUnfair Advantage: " + checkName);
            risks.remove(id);
            return;
        }

        // Kick threshold reached: the player is kicked from the console and the record is reset
        if (r.score >= kickThreshold) {
            punish(player, "kick %player% \u00a78[\u00a7cSAC\u00a78] \u00a7cUnfair Advantage: " + checkName);
            // After a kick the score and type counts start again from zero, so the player has to
            // build up risk again before the next kick.
            r.score = 0;
            r.typeCounts.clear();
            r.lastTs = now;
            risks.put(id, r);
        }
    }

    /** The player's current risk score, 0 when nothing is on record. */
    public double getRisk(Player player) {
        RiskRecord r = risks.get(player.getUniqueId());
        return r == null ? 0.0 : r.score;
    }

    private void notifyStaff(Player suspect, String checkName, CheckType type, String verbose, double score) {
        // The score is shown to one decimal place, so 7.5 prints as "7.5".
        String msg = "\u00a78[\u00a7cSmartAC\u00a78] \u00a7f" + suspect.getName() + " \u00a77\u2192 \u00a7c" + checkName + "\u00a77/\u00a7e" + type + " \u00a78(\u00a77" + verbose + "\u00a78) \u00a77Risk: \u00a7c" + String.format("%.1f", score);
        
        plugin.getServer().getOnlinePlayers().forEach(p -> {
            if (p.hasPermission("lanrenor.admin") || p.hasPermission("lanrenor.mod")) {
                p.sendMessage(msg);
            }
        });
        // Also log to the console
        plugin.getLogger().warning(suspect.getName() + " -> " + checkName + " (" + verbose + ") risk=" + score);
    }

    private void punish(Player player, String commandTemplate) {
        Bukkit.getScheduler().runTask(plugin, () -> {
            // The placeholder is filled with the player's name inside the main-thread task, just
            // before the command is sent.
            String cmd = commandTemplate.replace("%player%", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);
        });
    }

    /**
     * typeCounts holds one counter per check type; recordViolation only uses how many types it
     * holds for the bonus.
     */
    private static class RiskRecord {
        double score = 0.0;
        long lastTs = 0L;
        Map<CheckType, Integer> typeCounts = new HashMap<>();
    }
}
