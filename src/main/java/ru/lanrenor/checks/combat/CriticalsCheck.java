package ru.lanrenor.checks.combat;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffectType;

import ru.lanrenor.LanreNor;
import ru.lanrenor.checks.Check;
import ru.lanrenor.checks.CheckType;

/**
 * Uses the default Check settings, so maxViolations is 100.
 */
public class CriticalsCheck extends Check implements Listener {

    public CriticalsCheck(LanreNor plugin) {
        super(plugin, "Criticals", CheckType.COMBAT);
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onAttack(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player))
            return;
        Player player = (Player) event.getDamager();
        if (isBypassed(player))
            return;

        // Definition of a CRIT in Minecraft:
        // 1. Falling (fallDistance > 0)
        // 2. Not on ground
        // 3. No blindness
        // 4. No water
        // 5. No riding vehicle

        if (player.isInsideVehicle() || player.isFlying() || player.isGliding())
            return;
        if (player.isInWater() || player.hasPotionEffect(PotionEffectType.BLINDNESS))
            return;

        // If fall distance > 0 and not on ground -> It is a CRIT.
        if (player.getFallDistance() > 0.0 && !player.isOnGround()) {
            // Ground spoof check: the player claims to be falling,
            // but stands at an integer Y right above a solid block.

            Location loc = player.getLocation();
            // Fractional part of Y, also below y=0. Example: Y 64.0 gives 0 and Y 64.0005 gives
            // 0.0005, and both count as standing on a block top; Y -20.05 gives 0.95.
            double yMod = loc.getY() - Math.floor(loc.getY());

            if (yMod == 0D || yMod < 0.001) {
                // Looks at the block 0.1 below the player's feet.
                if (isBlockSolid(loc.subtract(0, 0.1, 0).getBlock())) {
                    // We are actually ON ground.
                    fail(player, "Ground Crit (Packet)");
                    // Cancelling drops the whole hit, not just the critical bonus.
                    event.setCancelled(true);
                }
            }
        }
    }

    private boolean isBlockSolid(Block block) {
        // Ladders and vines do not count as ground for this test.
        return block.getType().isSolid() && block.getType() != Material.LADDER && block.getType() != Material.VINE;
    }
}
