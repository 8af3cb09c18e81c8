package ru.lanrenor.checks.movement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffectType;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Flags horizontal moves faster than a limit built per move from a base plus sprint, Speed potion,
 * rising, ice and stair/slab bonuses. Airborne moves are judged apart from grounded ones.
 */
public class SpeedCheck extends Check implements Listener {

    /**
     * Count of consecutive moves judged off the ground, per player. It is reset to 0 whenever
     * isOnGround is true.
     */
    private final Map<UUID, Integer> airTicks = new HashMap<>();

    public SpeedCheck(LanreNor plugin) {
        super(plugin, "Speed", CheckType.MOVEMENT);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (isBypassed(player)) return;
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        if (player.isFlying() || player.isGliding() || player.isInsideVehicle() || player.isRiptiding()) return;

        Location from = event.getFrom();
        Location to = event.getTo();
        if (to == null) return;
        // Moves with no horizontal change, such as pure rotation or vertical motion, are skipped.
        if (from.getX() == to.getX() && from.getZ() == to.getZ()) return;

        double dx = to.getX() - from.getX();
        double dz = to.getZ() - from.getZ();
        // Only X and Z count toward speed; vertical motion is ignored here.
        double distance = Math.sqrt(dx * dx + dz * dz);

        double limit = 0.8;
        
        if (player.isSprinting()) limit = 0.85; // Лимит для спринта

        if (player.hasPotionEffect(PotionEffectType.SPEED)) {
            int amplifier = player.getPotionEffect(PotionEffectType.SPEED).getAmplifier();
            // Amplifier 0 is level I, so Speed II (amplifier 1) adds (1 + 1) * 0.08 = 0.16.
            limit += (amplifier + 1) * 0.08; // Бонус за уровень зелья скорости
        }

        // Бонус при движении вверх (прыжок)
        if (from.getY() < to.getY()) {
            limit += 0.35; 
        }

        UUID uuid = player.getUniqueId();
        boolean onGround = isOnGround(player);
        
        if (!onGround) {
            int ticks = airTicks.getOrDefault(uuid, 0) + 1;
            airTicks.put(uuid, ticks);
            // Разрешаем разгон в воздухе до определенного предела инерции
            if (ticks > 5) limit *= 0.91; 
        } else {
            airTicks.put(uuid, 0);
            
            // Проверка скольжения на льду
            Block under = player.getLocation().getBlock().getRelative(BlockFace.DOWN);
            boolean onIce = under.getType().name().contains("ICE");
            if (onIce) limit += 0.3;

            // On the ground the distance is compared with 0.65, plus the same 0.3 on ice, not with
            // limit, so sprint and jump bonuses do not apply here. Only a Speed potion exempts the
            // player.
            if (distance > 0.65 + (onIce ? 0.3 : 0) && !player.hasPotionEffect(PotionEffectType.SPEED)) {
                fail(player, "Speed (Ground Limit)", 3);
                event.setTo(from);
                return;
            }
        }

        // Лестницы и плиты
        if (player.getLocation().getBlock().getType().name().contains("STAIRS") || 
            player.getLocation().getBlock().getType().name().contains("SLAB")) {
            limit += 0.15;
        }

        // Логика NoWeb / FastWeb
        if (player.getLocation().getBlock().getType() == Material.COBWEB) {
            // A cobweb replaces every bonus added above with a flat 0.1.
            limit = 0.1; 
            if (distance > limit) {
                fail(player, "FastWeb / NoWeb", 5);
                event.setTo(from);
                return;
            }
        }

        // Строгий порог для Speed в воздухе
        if (distance > limit && airTicks.getOrDefault(uuid, 0) > 5) {
            fail(player, "Speed: " + String.format("%.2f", distance) + " > " + String.format("%.2f", limit), 1);
            // Телепортируем обратно только при высоком VL (>10)
            if (getViolations(player) > 10) {
                event.setTo(from);
            }
        }
    }

    /**
     * Treats the player as grounded if the block under the feet block is solid, or if the block
     * 0.3 below the feet is solid.
     */
    static boolean isOnGround(Player player) {
        return isOnGround(player.getLocation());
    }

    /** The same test for feet at l, such as where a move ends. */
    static boolean isOnGround(Location l) {
        Block b = l.getBlock();
        if (b.getRelative(BlockFace.DOWN).getType().isSolid()) return true;
        // Проверка на край блока (половина блока)
        Block b2 = l.clone().subtract(0, 0.3, 0).getBlock();
        if (b2.getType().isSolid()) return true;
        return false;
    }
}
