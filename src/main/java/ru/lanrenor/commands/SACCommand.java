/*
 * Handles the admin command, which requires the lanrenor.admin permission for every use. The first
 * argument picks a subcommand regardless of case, and the second names an online player. Freeze
 * and unfreeze go through the plugin's freeze manager. Status reads risk from the rule engine and
 * violation levels from each registered check. Every path returns true, so Bukkit never shows its
 * own usage text.
 */
package ru.lanrenor.commands;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;

public class SACCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission check runs first, so even the help list is hidden from other senders.
        if (!sender.hasPermission("lanrenor.admin")) {
            sender.sendMessage("§cНет прав.");
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§c§lLanreNor Help:");
            sender.sendMessage("§e/sac check <player>§7 — вызвать на проверку");
            sender.sendMessage("§e/sac uncheck <player>§7 — завершить проверку");
            sender.sendMessage("§e/sac freeze <player>§7 — заморозить (аналог check)");
            sender.sendMessage("§e/sac unfreeze <player>§7 — разморозить");
            sender.sendMessage("§e/sac status <player>§7 — риск и VL");
            sender.sendMessage("§e/sac test§7 — тест оповещений");
            return true;
        }

        // Only the subcommand is lower-cased; the player name in args[1] is passed on as typed.
        String sub = args[0].toLowerCase();

        // Sends the sender a sample alert in the alert layout. Its clickable TP and CHECK parts
        // run /tp and /sac check on the sender's own name. Console senders are refused, because
        // the clickable message goes through the player's spigot API.
        if (sub.equals("test")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                p.sendMessage("§aЗапуск теста оповещений...");
                TextComponent message = new TextComponent(
                    "§8[§cSmartAC§8] §f" + p.getName() + " §7failed §cTestCheck §7(§eTest Verbose§7) §8[§cVL:1/10§8]"
                );
                TextComponent tp = new TextComponent(" §8[§bTP§8]");
                tp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp " + p.getName()));
                tp.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§7Телепортироваться").create()));
                
                TextComponent check = new TextComponent(" §8[§eCHECK§8]");
                check.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/sac check " + p.getName()));
                check.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§eВызвать на проверку").create()));

                message.addExtra(tp);
                message.addExtra(check);
                
                p.spigot().sendMessage(message);
                p.sendMessage("§aЕсли вы видите сообщение выше - анти-чит работает и у вас есть права.");
            } else {
                sender.sendMessage("Только для игроков.");
            }
            return true;
        }

        // check and freeze are aliases, as are uncheck and unfreeze below. Without a player
        // argument, these and status fall through to the unknown-command reply.
        if ((sub.equals("freeze") || sub.equals("check")) && args.length >= 2) {
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage("§cИгрок не найден.");
                return true;
            }
            LanreNor.getInstance().getFreezeManager().freeze(target);
            sender.sendMessage("§aИгрок вызван на проверку: " + target.getName());
            return true;
        }

        if ((sub.equals("unfreeze") || sub.equals("uncheck")) && args.length >= 2) {
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage("§cИгрок не найден.");
                return true;
            }
            LanreNor.getInstance().getFreezeManager().unfreeze(target);
            sender.sendMessage("§aПроверка завершена для: " + target.getName());
            return true;
        }
        
        if (sub.equals("status") && args.length >= 2) {
            Player target = Bukkit.getPlayer(args[1]);
            if (target == null) {
                sender.sendMessage("§cИгрок не найден.");
                return true;
            }
            LanreNor plugin = LanreNor.getInstance();
            // Risk is printed to one decimal, so 3.46 shows as 3.5. Only checks with a violation
            // level above zero are listed, so a player with none sees just the risk line.
            sender.sendMessage("§7Статус игрока §e" + target.getName() + "§7: риск §c"
                    + String.format("%.1f", plugin.getRuleEngine().getRisk(target)));
            for (Check check : plugin.getCheckManager().getChecks()) {
                int vl = check.getViolations(target);
                if (vl > 0) {
                    sender.sendMessage("§7- §f" + check.getName() + "§7: VL §c" + vl);
                }
            }
            return true;
        }

        sender.sendMessage("§cНеизвестная команда.");
        return true;
    }
}
