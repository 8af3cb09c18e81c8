package ru.lanrenor.checks.movement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Compares real time between move events with the nominal 50 ms tick. A client sending moves too
 * often builds up a positive balance.
 */
public class TimerCheck extends Check implements Listener {

    // Хранит время последнего пакета движения для каждого игрока
    private final Map<UUID, Long> lastPacket = new HashMap<>();
    
    // Хранит "баланс" времени. Если баланс > 0, значит игрок говорит, что время идет быстрее.
    private final Map<UUID, Long> balance = new HashMap<>();

    public TimerCheck(LanreNor plugin) {
        super(plugin, "Timer", CheckType.MOVEMENT, 15, "kick %player% §8[§cSAC§8] §cTimer/SpeedHack detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        // On the first move, last defaults to now - 50, giving diff 50 and delta 0.
        long last = lastPacket.getOrDefault(uuid, now - 50);
        long diff = now - last;

        // The timestamp is stored before any cancel, so the next interval is measured from this
        // event.
        lastPacket.put(uuid, now);

        // Стандартный интервал Minecraft - 50мс (20 TPS)
        long delta = 50 - diff;
        long currentBalance = balance.getOrDefault(uuid, 0L);

        // Если пакеты идут слишком часто (очень быстро), balance начнет расти вверх
        currentBalance += delta;

        // Если дисбаланс превысил секунду
        if (currentBalance > 1000) { 
            fail(player, "GameSpeed: +" + currentBalance + "ms");
            // After a flag the balance restarts from zero rather than staying above the threshold.
            currentBalance = 0; // Сбрасываем
            event.setCancelled(true); // Отменяем движение
        } else if (currentBalance < -1000) {
            // Floor of -1000, so a long lag pause cannot bank unlimited credit for a later burst.
            currentBalance = -1000; // Максимальная компенсация лагов клиента
        }

        // Медленное "восстановление" баланса (возвращаемся к норме)
        currentBalance -= Long.signum(currentBalance) * 2;

        balance.put(uuid, currentBalance);
    }
}
