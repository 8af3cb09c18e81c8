/*
 * Bukkit plugin entry point that, on enable, publishes itself through a static field and creates
 * the bot manager. It then writes the default config and creates the packet manager only when
 * ProtocolLib is loaded. Next come the check, rule and freeze managers, and finally the spec and
 * sac command executors are bound. Checks reach the rule, freeze and bot managers through the
 * getters here, so those getters return null until onEnable has run.
 */
package ru.lanrenor;

import org.bukkit.plugin.java.JavaPlugin;

import ru.lanrenor.commands.SACCommand;
import ru.lanrenor.commands.SpecCommand;
import ru.lanrenor.managers.BotManager;
import ru.lanrenor.managers.CheckManager;
import ru.lanrenor.managers.FreezeManager;
import ru.lanrenor.managers.PacketManager;
import ru.lanrenor.managers.RuleEngine;

public final class LanreNor extends JavaPlugin {

    /**
     * Null until onEnable runs; getInstance lets code without a plugin reference reach this
     * object.
     */
    private static LanreNor instance;
    private CheckManager checkManager;
    private RuleEngine ruleEngine;
    private FreezeManager freezeManager;
    private PacketManager packetManager;
    private BotManager botManager;

    @Override
    public void onEnable() {
        instance = this;
        this.botManager = new BotManager(this);
        getLogger().info("========================================");
        getLogger().info("   LanreNor v3.0 (Packet Edition)   ");
        getLogger().info("          Античит активирован         ");
        getLogger().info("========================================");

        // Загрузка конфигурации
        saveDefaultConfig();

        // Инициализация PacketManager (только при наличии ProtocolLib)
        if (getServer().getPluginManager().getPlugin("ProtocolLib") != null) {
            // Stays null when ProtocolLib is absent, and no getter here returns it.
            this.packetManager = new PacketManager(this);
            getLogger().info("ProtocolLib найден! PacketManager активирован.");
        } else {
            getLogger().severe("ProtocolLib НЕ НАЙДЕН! Пакетные проверки выключены.");
        }

        // Подключение CheckManager
        this.checkManager = new CheckManager(this);

        // Подключение RuleEngine
        this.ruleEngine = new RuleEngine(this);

        // Подключение FreezeManager
        this.freezeManager = new FreezeManager(this);

        // Регистрация команд
        getCommand("spec").setExecutor(new SpecCommand());
        getCommand("sac").setExecutor(new SACCommand());
    }

    @Override
    public void onDisable() {
        getLogger().info("LanreNor выключен.");
    }

    public static LanreNor getInstance() {
        return instance;
    }

    public CheckManager getCheckManager() {
        return checkManager;
    }

    public RuleEngine getRuleEngine() {
        return ruleEngine;
    }

    public FreezeManager getFreezeManager() {
        return freezeManager;
    }

    public BotManager getBotManager() {
        return botManager;
    }
}
