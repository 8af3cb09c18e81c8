/*
 * Keeps a set of frozen player UUIDs: freeze adds and unfreeze removes one, each telling the
 * player by chat and title. While a player is in the set, the move listener sends back any move
 * that changes X, Y or Z. freezeTemporary freezes a player not yet frozen and schedules unfreeze.
 */
package ru.lanrenor.managers;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;

/**
 * Holds players called for a check in place: every move that changes their position is set back,
 * turning stays free.
 */
public class FreezeManager implements Listener {

    private final LanreNor plugin;
    private final Set<UUID> frozen = new HashSet<>();

    public FreezeManager(LanreNor plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void freeze(Player player) {
        frozen.add(player.getUniqueId());
        player.sendMessage("§cВы вызваны на проверку! Не двигайтесь.");
        player.sendTitle("§c§lПРОВЕРКА", "§eВы вызваны на проверку", 10, 60, 20);
    }

    public void unfreeze(Player player) {
        frozen.remove(player.getUniqueId());
        player.sendMessage("§aПроверка завершена. Вы можете двигаться.");
        player.sendTitle("§a§lСВОБОДНЫ", "§eПроверка завершена", 10, 40, 10);
    }

    public void freezeTemporary(Player player, long millis) {
        // A call for an already frozen player schedules nothing, so these calls do not stack
        // timers.
        if (frozen.contains(player.getUniqueId())) return;
        freeze(player);
        // The delay is in ticks at 50 ms each: 3000 ms gives 60; integer division drops
        // remainders, so 3049 ms also gives 60.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> unfreeze(player), millis / 50);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        if (!frozen.contains(event.getPlayer().getUniqueId())) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;

        if (from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ()) {
            event.setTo(from);
        }
    }
}
