/*
 * Runs the sac and spec commands through server.dispatchCommand as Steve, the admin and the
 * console. It then compares the chat lines, clickable components, titles, game mode and freeze
 * effects each sender gets. last returns the newest message a player received.
 */
package ru.lanrenor.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

import ru.lanrenor.ServerTest;
import ru.lanrenor.checks.combat.ReachCheck;
import ru.lanrenor.checks.movement.FlyCheck;
import standin.StandinPlayer;

class CommandsTest extends ServerTest {

    /**
     * Throws if the player has received no message yet.
     */
    private String last(StandinPlayer who) {
        return who.messages.get(who.messages.size() - 1);
    }

    @Test
    void sacRefusesPlayersWithoutTheRightAndAnswersHelpAndUnknownWords() {
        // Steve lacks the permission and gets only the refusal, while the admin gets the help
        // header as its first line.
        server.dispatchCommand(player, "sac");
        assertEquals(List.of("§cНет прав."), player.messages);
        server.dispatchCommand(admin, "sac");
        assertEquals("§c§lLanreNor Help:", admin.messages.get(0));
        server.dispatchCommand(admin, "sac nonsense");
        assertEquals("§cНеизвестная команда.", last(admin));
    }

    @Test
    void sacTestSendsTheAlertWithTpAndCheckButtonsToPlayersOnly() {
        server.dispatchCommand(admin, "sac test");
        // The admin tests itself, so the alert's first button runs /tp to the admin and the second
        // runs /sac check on it.
        List<BaseComponent> buttons = admin.components.get(0).getExtra();
        assertEquals("/tp Admin", buttons.get(0).getClickEvent().getValue());
        assertEquals("/sac check Admin", buttons.get(1).getClickEvent().getValue());
        // From the console the command only answers that it is for players.
        server.dispatchCommand(server.console, "sac test");
        assertEquals(List.of("Только для игроков."), server.console.messages);
    }

    @Test
    void sacCheckFreezesTheNamedPlayerAndUnfreezeReleasesIt() {
        server.dispatchCommand(admin, "sac check Nobody");
        assertEquals("§cИгрок не найден.", last(admin));
        server.dispatchCommand(admin, "sac check Steve");
        // Once Steve is frozen, his next move is set back; after unfreeze the same move takes y
        // from 64 to 63.9.
        assertSetBack(move(0, -0.1, 0));
        server.dispatchCommand(admin, "sac unfreeze Steve");
        assertEquals(63.9, move(0, -0.1, 0).getTo().getY(), 1e-9);
    }

    @Test
    void sacStatusShowsRiskAndEachCheckWithVl() {
        // Fails are recorded directly through the check manager, and the test expects a risk of
        // 6.5 from these two VLs, with the Fly line before Reach's.
        plugin.getCheckManager().getCheck(ReachCheck.class).fail(player, "test", 3);
        plugin.getCheckManager().getCheck(FlyCheck.class).fail(player, "test", 1);
        server.dispatchCommand(admin, "sac status Steve");
        assertEquals(List.of("§7Статус игрока §eSteve§7: риск §c6.5", "§7- §fFly§7: VL §c1", "§7- §fReach§7: VL §c3"),
                admin.messages.subList(admin.messages.size() - 3, admin.messages.size()));
    }

    @Test
    void specWatchesAnotherPlayerAndEndsInSurvival() {
        // Steve is moved to x 10.5 so the admin's position after spec shows the jump to him.
        player.teleport(at(10.5, 70, 0.5, 0, 0));
        server.dispatchCommand(admin, "spec Admin");
        assertEquals("§cНельзя следить за самим собой.", last(admin));
        // Spectating Steve puts the admin in spectator mode at Steve's x and shows a two-line
        // title, and spec with no name ends it in survival.
        server.dispatchCommand(admin, "spec Steve");
        assertEquals(GameMode.SPECTATOR, admin.getGameMode());
        assertEquals(10.5, admin.getLocation().getX());
        assertEquals("§cСлежка\n§7За игроком Steve", admin.titles.get(0));
        server.dispatchCommand(admin, "spec");
        assertEquals(GameMode.SURVIVAL, admin.getGameMode());
    }
}
