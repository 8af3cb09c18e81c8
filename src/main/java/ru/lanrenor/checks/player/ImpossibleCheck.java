/*
 * On every move, including turns in place, reads whether the player is both sprinting and sneaking
 * and, if so, counts a violation without cancelling or setting back the move.
 */
package ru.lanrenor.checks.player;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags a player that sprints and sneaks at the same time.
 */
public class ImpossibleCheck extends Check implements Listener {

    public ImpossibleCheck(LanreNor plugin) {
        super(plugin, "Impossible", CheckType.PLAYER, 10, "kick %player% §8[§cSAC§8] §cImpossible detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;

        // Both flags are the player's current state, not taken from the move, so the test does not
        // depend on from or to.
        if (player.isSprinting() && player.isSneaking()) {
            fail(player, "Sprint + Sneak");
        }
    }
}
