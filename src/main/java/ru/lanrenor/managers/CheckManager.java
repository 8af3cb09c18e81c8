/*
 * Builds a fixed list of checks once at construction, logs each as it is added, and starts a
 * repeating task that lowers violation levels. The list is filled in the constructor before the
 * task starts, and the task's first run comes 200 ticks later, so it always sees the full list.
 * getCheck looks checks up by class in the same order in which they were registered.
 */
package ru.lanrenor.managers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.combat.AimAssistCheck;
import ru.lanrenor.checks.combat.AutoClickerCheck;
import ru.lanrenor.checks.combat.CriticalsCheck;
import ru.lanrenor.checks.combat.FastBowCheck;
import ru.lanrenor.checks.combat.KillAuraCheck;
import ru.lanrenor.checks.combat.RayTraceCheck;
import ru.lanrenor.checks.combat.ReachCheck;
import ru.lanrenor.checks.combat.VelocityCheck;
import ru.lanrenor.checks.movement.ElytraCheck;
import ru.lanrenor.checks.movement.FlyCheck;
import ru.lanrenor.checks.movement.JesusCheck;
import ru.lanrenor.checks.movement.NoFallCheck;
import ru.lanrenor.checks.movement.NoSlowCheck;
import ru.lanrenor.checks.movement.PhaseCheck;
import ru.lanrenor.checks.movement.SpeedCheck;
import ru.lanrenor.checks.movement.StrafeCheck;
import ru.lanrenor.checks.movement.TimerCheck;
import ru.lanrenor.checks.movement.VehicleMoveCheck;
import ru.lanrenor.checks.player.AutoFishCheck;
import ru.lanrenor.checks.player.AutoStealCheck;
import ru.lanrenor.checks.player.BadPacketsCheck;
import ru.lanrenor.checks.player.ChatCheck;
import ru.lanrenor.checks.player.FastRespawnCheck;
import ru.lanrenor.checks.player.FastUseCheck;
import ru.lanrenor.checks.player.IllegalEnchantsCheck;
import ru.lanrenor.checks.player.ImpossibleCheck;
import ru.lanrenor.checks.player.InventoryCheck;
import ru.lanrenor.checks.player.RegenCheck;
import ru.lanrenor.checks.world.BlockReachCheck;
import ru.lanrenor.checks.world.FastPlaceCheck;
import ru.lanrenor.checks.world.ScaffoldCheck;

public class CheckManager {
    
    private final LanreNor plugin;
    private final List<Check> checks = new ArrayList<>();

    public CheckManager(LanreNor plugin) {
        this.plugin = plugin;
        registerChecks();
        startDecayTask();
    }
    
    /**
     * Each run calls decay once per online player per check: with the 31 checks registered below
     * and 10 players online, that is 310 calls every 200 ticks.
     */
    private void startDecayTask() {
        // Run every 10 seconds (200 ticks) to reduce VL
        plugin.getServer().getScheduler().runTaskTimer(plugin, () -> {
            for (Player p : plugin.getServer().getOnlinePlayers()) {
                for (Check check : checks) {
                    check.decay(p);
                }
            }
        }, 200L, 200L);
    }

    private void registerChecks() {
        // Movement
        register(new FlyCheck(plugin));
        register(new SpeedCheck(plugin));
        register(new JesusCheck(plugin));
        register(new NoFallCheck(plugin));
        register(new NoSlowCheck(plugin));
        register(new TimerCheck(plugin));
        register(new StrafeCheck(plugin));
        register(new PhaseCheck(plugin));
        register(new ElytraCheck(plugin));
        register(new VehicleMoveCheck(plugin));
        
        // Combat
        register(new ReachCheck(plugin));
        register(new KillAuraCheck(plugin));
        register(new AimAssistCheck(plugin));
        register(new AutoClickerCheck(plugin));
        register(new RayTraceCheck(plugin));
        register(new VelocityCheck(plugin));
        register(new CriticalsCheck(plugin));
        register(new FastBowCheck(plugin));
        
        // Player
        register(new FastUseCheck(plugin));
        register(new BadPacketsCheck(plugin));
        register(new InventoryCheck(plugin));
        register(new AutoFishCheck(plugin));
        register(new FastRespawnCheck(plugin));
        register(new ImpossibleCheck(plugin));
        register(new ChatCheck(plugin));
        register(new RegenCheck(plugin));
        register(new AutoStealCheck(plugin));
        register(new IllegalEnchantsCheck(plugin));
        
        // World
        register(new ScaffoldCheck(plugin));
        register(new FastPlaceCheck(plugin));
        register(new BlockReachCheck(plugin));
        
        plugin.getLogger().info("Registered " + checks.size() + " checks.");
    }

    /**
     * Checks are appended in call order, and that order decides which check getCheck returns first
     * when several match.
     */
    private void register(Check check) {
        checks.add(check);
        plugin.getLogger().info("Check loaded: " + check.getName());
    }
    
    /**
     * Returns the backing list itself, so changes made by a caller also change what the decay task
     * and getCheck see.
     */
    public List<Check> getChecks() {
        return checks;
    }
    
    /**
     * isInstance also matches subclasses, so the first check in the list that is assignable to the
     * class wins; the method returns null when none match.
     */
    public <T extends Check> T getCheck(Class<T> clazz) {
        for (Check check : checks) {
            if (clazz.isInstance(check)) {
                return clazz.cast(check);
            }
        }
        return null;
    }
}
