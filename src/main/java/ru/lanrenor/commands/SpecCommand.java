/*
 * Puts the sending player into spectator mode at a named online player's position. With no
 * argument, it takes a spectating sender back to survival.
 */
package ru.lanrenor.commands;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SpecCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only a player has a game mode and position to change.
        if (!(sender instanceof Player)) {
            sender.sendMessage("Только игроки могут использовать эту команду.");
            return true;
        }

        Player admin = (Player) sender;

        if (args.length == 0) {
            // Leaving always sets survival, not the mode held before spectating. A sender who is
            // not spectating gets the usage line instead.
            if (admin.getGameMode() == GameMode.SPECTATOR) {
                admin.setGameMode(GameMode.SURVIVAL);
                admin.sendMessage("§aВы вышли из режима слежки.");
            } else {
                admin.sendMessage("§cИспользование: /spec <игрок>");
            }
            return true;
        }

        Player target = Bukkit.getPlayer(args[0]);
        if (target == null) {
            admin.sendMessage("§cИгрок не найден.");
            return true;
        }

        // Names are compared, so a sender cannot watch themselves.
        if (target.getName().equals(admin.getName())) {
            admin.sendMessage("§cНельзя следить за самим собой.");
            return true;
        }

        // The mode is switched before the teleport, so the move happens as a spectator.
        admin.setGameMode(GameMode.SPECTATOR);
        admin.teleport(target);
        admin.sendMessage("§aВы начали следить за игроком §e" + target.getName());
        // Title times are in ticks: 10 to fade in, 70 to stay, and 20 to fade out.
        admin.sendTitle("§cСлежка", "§7За игроком " + target.getName(), 10, 70, 20);

        return true;
    }
}
