/*
 * Chat lines and commands feed one per-player throttle, so a command counts against the same
 * cooldown and repeat test as chat. A message that comes too soon after the last accepted one, or
 * matches it, is cancelled and the player is told why. Only accepted messages update the stored
 * time and text.
 */
package ru.lanrenor.checks.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Throttles chat and commands: a 100 ms cooldown and no case-insensitive repeats.
 */
public class ChatCheck extends Check implements Listener {

    // Concurrent: chat events of different players run on different threads.
    private final Map<UUID, Long> lastChat = new ConcurrentHashMap<>();
    private final Map<UUID, String> lastMessage = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> violations = new HashMap<>();

    public ChatCheck(LanreNor plugin) {
        super(plugin, "Chat", CheckType.PLAYER, 5, "kick %player% §8[§cSAC§8] §cSpam/Flood detected");
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;

        checkSpam(player, event.getMessage(), event);
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;

        // The command text shares the lastMessage slot with chat, so repeating a command is
        // blocked just like repeating a line of chat.
        checkSpam(player, event.getMessage(), event);
    }

    private void checkSpam(Player player, String message, Cancellable event) {
        if (player.getTicksLived() < 100) return; // Игнорируем новичков (первые 5 секунд)

        UUID uuid = player.getUniqueId();
        long now = System.currentTimeMillis();
        long last = lastChat.getOrDefault(uuid, 0L);
        String lastMsg = lastMessage.getOrDefault(uuid, "");

        // Кулдаун 100мс между сообщениями
        if (now - last < 100) {
            player.sendMessage("§c[SmartAC] §7Пожалуйста, пишите медленнее.");
            // Rejected messages do not update lastChat, so the cooldown runs from the last
            // accepted message. With sends at 0, 60 and 120 ms, the one at 60 is cancelled and the
            // one at 120 passes.
            event.setCancelled(true);
            return;
        }

        // Одинаковые сообщения
        if (message.equalsIgnoreCase(lastMsg)) {
            player.sendMessage("§c[SmartAC] §7Не повторяйте сообщения.");
            // Only the single previous accepted message is compared, so alternating two texts
            // passes.
            event.setCancelled(true);
            return;
        }

        // Written only after both checks have read the old values.
        lastChat.put(uuid, now);
        lastMessage.put(uuid, message);
    }
}
