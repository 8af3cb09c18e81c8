/*
 * Cancels any move whose target pitch lies beyond plus or minus 90 degrees and reports that pitch
 * through fail.
 */
package ru.lanrenor.checks.player;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

public class BadPacketsCheck extends Check implements Listener {

    public BadPacketsCheck(LanreNor plugin) {
        super(plugin, "BadPackets", CheckType.PLAYER, 5, "kick %player% §8[§cSAC§8] §cBad Packets detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;

        float pitch = event.getTo().getPitch();
        // The 0.001 margin lets a float pitch of exactly 90 or -90 pass; a pitch of 90.5 fails.
        if (Math.abs(pitch) > 90.001f) {
            fail(player, "Illegal Pitch: " + pitch);
            event.setCancelled(true);
        }
    }
}
