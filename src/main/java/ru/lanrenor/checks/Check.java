package ru.lanrenor.checks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import ru.lanrenor.LanreNor;

/**
 * Base for every check. It keeps a per-player violation level (VL) and turns it into alerts, admin
 * reports and a kick, each measured against maxViolations.
 */
public abstract class Check {

    protected final LanreNor plugin;
    private final String name;
    private final CheckType type;
    private final boolean enabled;

    // Хранилище нарушений: UUID игрока -> Уровень нарушения
    private final Map<UUID, Integer> violations = new HashMap<>();

    // Уровень нарушений, соответствующий 100% (не меньше 100)
    private final int maxViolations;

    // Команда наказания (по умолчанию kick)
    private final String punishmentCommand;

    public Check(LanreNor plugin, String name, CheckType type, int maxViolations, String punishmentCommand) {
        this.plugin = plugin;
        this.name = name;
        this.type = type;
        this.enabled = true; // Пока всегда включен
        // Values under 100 are raised to 100. So the 50 from the short constructor, and the 15 or
        // 10 passed by some combat checks, all become 100.
        this.maxViolations = Math.max(100, maxViolations);
        this.punishmentCommand = punishmentCommand;
    }

    // Конструктор с настройками по умолчанию
    public Check(LanreNor plugin, String name, CheckType type) {
        this(plugin, name, type, 50, "kick %player% §8[§cSAC§8] §cUnfair Advantage: " + name);
    }

    public String getName() {
        return name;
    }

    public CheckType getType() {
        return type;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Always false here. Subclasses call it first and can override it to exempt players.
     */
    protected boolean isBypassed(Player player) {
        return false;
    }

    protected void fail(Player player, String verbose) {
        fail(player, verbose, 1);
    }

    /**
     * Зафиксировать нарушение с разным весом VL
     * 
     * @param vlIncrement Количество очков нарушения
     */
    public void fail(Player player, String verbose, int vlIncrement) {
        // For the first 100 ticks a player lives (about 5 seconds at 20 TPS), a failure adds no
        // VL, sends no alert and reports nothing.
        if (player.getTicksLived() < 100)
            return; // Первые 100 тиков не проверяем

        UUID uuid = player.getUniqueId();
        // An increment below 1 still counts as 1, so every recorded failure raises VL.
        int vl = violations.getOrDefault(uuid, 0) + Math.max(1, vlIncrement);

        violations.put(uuid, vl);

        alert(player, verbose, vl);

        // RuleEngine exceptions are swallowed so they cannot stop the report and kick logic below.
        try {
            plugin.getRuleEngine().recordViolation(player, name, type, Math.max(1, vlIncrement), verbose);
        } catch (Exception e) {
            // Игнорируем ошибки Engine, чтобы не ломать античит
        }

        // 100% = maxViolations (репорт админам)
        // 300% = maxViolations * 3 (KICK)

        if (vl >= maxViolations * 3) {
            // With maxViolations 100, the failure that brings VL to 300 or more kicks. VL is then
            // cleared, so this check starts again from 0.
            punish(player);
            violations.remove(uuid);
        } else if (vl >= maxViolations) {
            // --- ЛОГИКА 100% (РЕПОРТ АДМИНАМ) ---
            // Репорт бросаем периодически
            if (vl % 5 == 0) { // Каждые 5 VL обновляем репорт
                // Fires only when VL lands exactly on a multiple of 5. Increments of 2 or 3 can
                // step past some multiples.
                requestPunishment(player, vl);
            }
        }
    }

    /**
     * Запрашивает наказание у администраторов
     */
    private void requestPunishment(Player player, int vl) {
        // Формируем сообщение репорта
        TextComponent message = new TextComponent("§c§l[SmartAC] §cИгрок §4" + player.getName()
                + " §cчитерит на 100%! (§e" + name + "§c)");

        TextComponent kickBtn = new TextComponent(" §8[§c§lKICK§8]");
        kickBtn.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                "/kick " + player.getName() + " Cheating (" + name + ")"));
        kickBtn.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder("§cНажмите, чтобы кикнуть").create()));

        message.addExtra(kickBtn);

        for (Player admin : plugin.getServer().getOnlinePlayers()) {
            if (admin.hasPermission("lanrenor.admin")) {
                admin.spigot().sendMessage(message);
                // Шлем заголовок на экран
                admin.sendTitle("§c§lЧИТЕР НАЙДЕН!", "§eРешайте судьбу: §c" + player.getName(), 10, 60, 20);
            }
        }
    }

    /**
     * Снизить уровень нарушения
     */
    public void decay(Player player) {
        // Lowers VL by one, never below 0. Players without an entry are left as they are.
        violations.computeIfPresent(player.getUniqueId(), (k, v) -> Math.max(0, v - 1));
    }

    /**
     * Получить текущий уровень нарушения
     */
    public int getViolations(Player player) {
        return violations.getOrDefault(player.getUniqueId(), 0);
    }

    /**
     * percentage = vl / maxViolations * 100, truncated. With maxViolations 100, VL 29 stays silent
     * and VL 30 alerts at 30%.
     */
    private void alert(Player player, String verbose, int vl) {
        // Процент от maxViolations
        int percentage = (int) ((double) vl / maxViolations * 100);

        // Уведомления показываем только если процент значимый (от 30%), чтобы
        // не спамить
        if (percentage < 30)
            return;

        // Цвет в зависимости от процента
        String color = "§e"; // < 50%
        if (percentage >= 50) {
            color = "§6";
            // Если проверка > 50%, замораживаем игрока на 3 секунды (чтобы проверить)
            if (percentage < 60) { // Чтобы не спамить заморозкой, делаем это только в диапазоне 50-59%
                // Freezes only at 50–59%, so a VL that jumps from 49 straight to 60 skips the
                // freeze.
                plugin.getFreezeManager().freezeTemporary(player, 3000L);
            }
        }
        if (percentage >= 100)
            color = "§c§l";

        TextComponent message = new TextComponent("§8[§cSmartAC§8] " + color + "Подозрение: " + player.getName()
                + " §7(§f" + name + "§7) §8[" + color + percentage + "%§8]");

        TextComponent tp = new TextComponent(" §8[§bTP§8]");
        tp.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tp " + player.getName()));
        message.addExtra(tp);

        // Only players with lanrenor.admin receive alerts.
        for (Player admin : plugin.getServer().getOnlinePlayers()) {
            if (admin.hasPermission("lanrenor.admin")) {
                admin.spigot().sendMessage(message);

                // Если 100% и выше, шлем алерт на весь экран
                if (percentage >= 100) {
                    admin.sendTitle("§c§lПРОВЕРЬ ЕГО!", "§eИгрок §c" + player.getName() + " §eчитерит!", 5, 40, 5);
                    admin.playSound(admin.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1f, 0.5f);
                }
            }
        }
        plugin.getLogger().info(player.getName() + " failed " + name + " (" + verbose + ") VL:" + vl);
    }

    private void punish(Player player) {
        // Goes through the scheduler, so the check's punishment command (a kick unless a check
        // gives another) and the RuleEngine call run on the main thread on a later tick.
        Bukkit.getScheduler().runTask(plugin, () -> {
            String cmd = punishmentCommand.replace("%player%", player.getName());
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd);

            // Register kick in RuleEngine
            plugin.getRuleEngine().registerKick(player);

            // Broadcast to admins
            for (Player admin : plugin.getServer().getOnlinePlayers()) {
                if (admin.hasPermission("lanrenor.admin")) {
                    admin.sendMessage(
                            "§c[SmartAC] Игрок " + player.getName() + " был кикнут за 300% нарушений.");
                }
            }
        });
    }
}
