package ru.lanrenor;

import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import ru.lanrenor.checks.Check;
import standin.StandinPlayer;
import standin.StandinProtocolLib;
import standin.StandinServer;

/**
 * The stand-in server with ProtocolLib and LanreNor loaded from plugin.yml, a player past its first
 * 100 ticks at (0.5, 64, 0.5) in the air, and an op.
 */
public abstract class ServerTest {
    @TempDir
    protected File pluginsFolder;
    protected StandinServer server;
    protected LanreNor plugin;
    protected StandinPlayer player;
    protected StandinPlayer admin;

    @BeforeEach
    void startServer() {
        server = new StandinServer(pluginsFolder);
        server.enable(new StandinProtocolLib(), "ProtocolLib");
        plugin = (LanreNor) server.load(getClass().getClassLoader());
        player = server.join("Steve", false);
        player.setTicksLived(100);
        admin = server.join("Admin", true);
    }

    /** Starts the server again with this config.yml in the plug-in's data folder. */
    protected void restart(String config) throws IOException {
        Files.writeString(new File(pluginsFolder, "LanreNor/config.yml").toPath(), config);
        startServer();
    }

    protected int vl(Class<? extends Check> check) {
        return plugin.getCheckManager().getCheck(check).getViolations(player);
    }

    protected void block(int x, int y, int z, Material type) {
        server.world.getBlockAt(x, y, z).setType(type);
    }

    protected Location at(double x, double y, double z, float yaw, float pitch) {
        return new Location(server.world, x, y, z, yaw, pitch);
    }

    /** The player moves by (dx, dy, dz) and ends where the event leaves it, as on a server. */
    protected PlayerMoveEvent move(double dx, double dy, double dz) {
        Location from = player.getLocation();
        PlayerMoveEvent event = new PlayerMoveEvent(player, from, from.clone().add(dx, dy, dz));
        server.callEvent(event);
        player.teleport(event.isCancelled() ? from : event.getTo());
        return event;
    }

    protected static void assertSetBack(PlayerMoveEvent event) {
        assertSame(event.getFrom(), event.getTo());
    }
}
