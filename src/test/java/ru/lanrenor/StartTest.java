/*
 * Loads the plug-in on a fresh server with and without ProtocolLib enabled first and checks what
 * each start must produce: the banner in the log, a written config.yml, 31 checks both registered
 * and logged, and the console replies to sac and spec. A handler on the LanreNor logger collects
 * messages during load so each test can look for its ProtocolLib line.
 */
package ru.lanrenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandinProtocolLib;
import standin.StandinServer;

class StartTest {
    @TempDir
    File pluginsFolder;
    final List<String> log = new ArrayList<>();

    /** Enables LanreNor from plugin.yml and checks what every start does; returns its log. */
    private List<String> start(boolean protocolLib) {
        StandinServer server = new StandinServer(pluginsFolder);
        if (protocolLib) {
            server.enable(new StandinProtocolLib(), "ProtocolLib");
        }
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        // Attached only for the load, since the named logger is shared and would keep collecting
        // in later tests.
        Logger.getLogger("LanreNor").addHandler(handler);
        LanreNor plugin = (LanreNor) server.load(getClass().getClassLoader());
        Logger.getLogger("LanreNor").removeHandler(handler);

        assertTrue(log.contains("   LanreNor v3.0 (Packet Edition)   "));
        assertTrue(new File(pluginsFolder, "LanreNor/config.yml").isFile());
        assertEquals(31, plugin.getCheckManager().getChecks().size());
        assertTrue(log.contains("Registered 31 checks."));
        server.dispatchCommand(server.console, "sac");
        server.dispatchCommand(server.console, "spec Steve");
        // Index 0 opens the help from sac and index 7 is the reply to spec, so the help takes
        // seven lines; spec refuses the console as a non-player.
        assertEquals(List.of("§c§lLanreNor Help:", "Только игроки могут использовать эту команду."),
                List.of(server.console.messages.get(0), server.console.messages.get(7)));
        return log;
    }

    @Test
    void startsThePacketSideWithProtocolLib() {
        assertTrue(start(true).contains("ProtocolLib найден! PacketManager активирован."));
    }

    @Test
    void startsWithoutThePacketSideWithoutProtocolLib() {
        assertTrue(start(false).contains("ProtocolLib НЕ НАЙДЕН! Пакетные проверки выключены."));
    }
}
