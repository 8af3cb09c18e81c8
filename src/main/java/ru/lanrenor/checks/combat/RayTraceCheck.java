/*
 * Inspects every damage event whose damager is a player; when the server reports that the attacker
 * cannot see the target, it counts a violation and cancels the damage.
 */
package ru.lanrenor.checks.combat;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags a hit on a target the attacker has no line of sight to.
 */
public class RayTraceCheck extends Check implements Listener {

    public RayTraceCheck(LanreNor plugin) {
        super(plugin, "RayTrace", CheckType.COMBAT, 10, "kick %player% §8[§cSAC§8] §cRayTrace detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player)) return;

        Player player = (Player) event.getDamager();
        Entity target = event.getEntity();
        if (isBypassed(player)) return;

        // Arrows and other projectiles are not players as damagers and never reach here; a hit
        // past stone at eye height, as in the combat test, fails.
        if (!player.hasLineOfSight(target)) {
            fail(player, "Hit through wall");
            event.setCancelled(true);
        }
    }
}
