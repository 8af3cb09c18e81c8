/*
 * Drives the player checks by firing Bukkit events straight at the test server and reading back
 * each event's cancelled flag and the check's VL. The helpers eat, regain and click each build one
 * event, call it and return whether a listener cancelled it. Timed checks are tested with a
 * Thread.sleep just past the window, after which an event must pass, followed by an immediate
 * repeat, which must fail. These tests therefore depend on wall-clock time.
 */
package ru.lanrenor.checks.player;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;
import standin.StandinInventory;

class PlayerChecksTest extends ServerTest {

    private boolean eat() {
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, new ItemStack(Material.BREAD));
        server.callEvent(event);
        return event.isCancelled();
    }

    private boolean regain(RegainReason reason) {
        EntityRegainHealthEvent event = new EntityRegainHealthEvent(player, 1, reason);
        server.callEvent(event);
        return event.isCancelled();
    }

    /**
     * Every click is a plain left-click pick-up; only the view, slot type and raw slot vary.
     */
    private boolean click(InventoryView view, SlotType type, int slot) {
        InventoryClickEvent event = new InventoryClickEvent(view, type, slot, ClickType.LEFT, InventoryAction.PICKUP_ALL);
        server.callEvent(event);
        return event.isCancelled();
    }

    @Test
    void fastUseFailsAConsumeWithin700MsOfThePreviousOne() throws InterruptedException {
        // The first consume only starts the timer. The second, 710 ms later, passes, and the
        // third, right after it, is cancelled.
        eat();
        Thread.sleep(710);
        assertFalse(eat());
        assertTrue(eat());
        assertEquals(1, vl(FastUseCheck.class));
    }

    @Test
    void impossibleFailsSprintingWhileSneaking() {
        // Sprint stays on when sneak is set, so only the second move carries both.
        player.setSprinting(true);
        move(0, -0.1, 0);
        player.setSneaking(true);
        move(0, -0.1, 0);
        assertEquals(1, vl(ImpossibleCheck.class));
    }

    @Test
    void regenFailsSatiatedHealingWithin450MsOfThePrevious() throws InterruptedException {
        regain(RegainReason.SATIATED);
        // A MAGIC heal right after a satiated one passes, so only SATIATED heals are timed.
        assertFalse(regain(RegainReason.MAGIC));
        Thread.sleep(460);
        // 460 ms after the last SATIATED heal the next one passes, and the one at once after it is
        // cancelled.
        assertFalse(regain(RegainReason.SATIATED));
        assertTrue(regain(RegainReason.SATIATED));
        assertEquals(1, vl(RegenCheck.class));
    }

    @Test
    void badPacketsCancelsAMoveWithThePitchBeyond90() {
        // A pitch of exactly 90 is allowed, while 90.01 is past the limit and the move is
        // cancelled.
        PlayerMoveEvent down = new PlayerMoveEvent(player, player.getLocation(), at(0.5, 64, 0.5, 0, 90));
        server.callEvent(down);
        assertFalse(down.isCancelled());
        PlayerMoveEvent beyond = new PlayerMoveEvent(player, player.getLocation(), at(0.5, 64, 0.5, 0, 90.01f));
        server.callEvent(beyond);
        assertTrue(beyond.isCancelled());
        assertEquals(1, vl(BadPacketsCheck.class));
    }

    @Test
    void inventoryFailsTheEleventhFastClickInARowAndCancelsAFastArmorClick() {
        // The first click starts the run, and the next ten are fast clicks under the limit. The
        // final armor click is both the eleventh fast click and a fast armor click, and the test
        // expects both failures on it, giving VL 2.
        InventoryView view = player.openInventory(new StandinInventory(5));
        assertFalse(click(view, SlotType.ARMOR, 5));
        for (int i = 0; i < 10; i++) {
            click(view, SlotType.CONTAINER, 9);
        }
        assertEquals(0, vl(InventoryCheck.class));
        assertTrue(click(view, SlotType.ARMOR, 5));
        assertEquals(2, vl(InventoryCheck.class));
    }

    @Test
    void autoFishFailsACatchWithin1000MsOfThePrevious() throws InterruptedException {
        // The hook and caught entity are null, and the same event object is fired three times.
        PlayerFishEvent caught = new PlayerFishEvent(player, null, null, PlayerFishEvent.State.CAUGHT_FISH);
        server.callEvent(caught);
        // After 1010 ms the second catch passes, and the third follows at once and fails.
        Thread.sleep(1010);
        server.callEvent(caught);
        assertEquals(0, vl(AutoFishCheck.class));
        server.callEvent(caught);
        assertEquals(1, vl(AutoFishCheck.class));
    }

    @Test
    void fastRespawnFailsARespawnWithin50MsOfTheDeath() throws InterruptedException {
        server.callEvent(new PlayerDeathEvent(player, List.of(), 0, null));
        // A respawn 60 ms after death passes, while the second death is followed at once by a
        // respawn, which fails.
        Thread.sleep(60);
        server.callEvent(new PlayerRespawnEvent(player, player.getLocation(), false));
        assertEquals(0, vl(FastRespawnCheck.class));
        server.callEvent(new PlayerDeathEvent(player, List.of(), 0, null));
        server.callEvent(new PlayerRespawnEvent(player, player.getLocation(), false));
        assertEquals(1, vl(FastRespawnCheck.class));
    }

    @Test
    void chatCancelsAMessageOrCommandWithin100MsOrRepeatingTheLast() throws InterruptedException {
        AsyncPlayerChatEvent hello = new AsyncPlayerChatEvent(true, player, "hello", null);
        server.callEvent(hello);
        PlayerCommandPreprocessEvent fast = new PlayerCommandPreprocessEvent(player, "/spawn");
        // The command comes right after the chat message and is cancelled, so chat and commands
        // are expected to share the 100 ms window.
        server.callEvent(fast);
        Thread.sleep(110);
        // "HELLO" differs from "hello" only in case, yet it is cancelled as a repeat.
        AsyncPlayerChatEvent repeat = new AsyncPlayerChatEvent(true, player, "HELLO", null);
        server.callEvent(repeat);
        PlayerCommandPreprocessEvent spawn = new PlayerCommandPreprocessEvent(player, "/spawn");
        server.callEvent(spawn);
        // The second "/spawn" passes, though it comes right after "HELLO" and matches the earlier
        // cancelled command.
        assertFalse(hello.isCancelled() || spawn.isCancelled());
        assertTrue(fast.isCancelled() && repeat.isCancelled());
        // One message is sent per cancellation: the slow-down warning for the fast command, then
        // the no-repeat warning.
        assertEquals(List.of("§c[SmartAC] §7Пожалуйста, пишите медленнее.", "§c[SmartAC] §7Не повторяйте сообщения."),
                player.messages);
    }

    @Test
    void autoStealCancelsTheFourthFastChestClickInARow() {
        // The first click starts the run and clicks two to four are fast but allowed; the fifth,
        // the fourth fast one in a row, is cancelled.
        InventoryView view = player.openInventory(new StandinInventory(27));
        for (int i = 0; i < 4; i++) {
            assertFalse(click(view, SlotType.CONTAINER, 0));
        }
        assertEquals(0, vl(AutoStealCheck.class));
        assertTrue(click(view, SlotType.CONTAINER, 0));
        assertEquals(1, vl(AutoStealCheck.class));
    }

    @Test
    void illegalEnchantsLowersAnEnchantmentAboveItsMaximumAndTellsThePlayer() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 5);
        StandinInventory chest = new StandinInventory(27);
        chest.setItem(0, sword);
        InventoryView view = player.openInventory(chest);
        // Sharpness 5 is the sword's maximum, so this click adds no VL.
        click(view, SlotType.CONTAINER, 0);
        assertEquals(0, vl(IllegalEnchantsCheck.class));
        sword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 6);
        // Raising it to 6 and clicking again brings it back to 5, adds VL 1 and sends the player
        // one notice.
        click(view, SlotType.CONTAINER, 0);
        assertEquals(5, sword.getEnchantments().get(Enchantment.DAMAGE_ALL));
        assertEquals(1, vl(IllegalEnchantsCheck.class));
        assertEquals(List.of("§8[§cSmartAC§8] §cВаш предмет имел нелегальные зачарования и был исправлен."),
                player.messages);
        ItemStack bow = new ItemStack(Material.BOW); // Sharpness does not apply to a bow
        bow.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 6);
        chest.setItem(1, bow);
        click(view, SlotType.CONTAINER, 1);
        // On the bow the level is still capped at 5 rather than removed.
        assertEquals(5, bow.getEnchantments().get(Enchantment.DAMAGE_ALL));
    }
}
