// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

/** The server, its plug-in manager and its scheduler in one; tick() runs one server tick. */
public class StandinServer implements Server, PluginManager, BukkitScheduler {
    public final StandinWorld world = new StandinWorld();
    public final Console console = new Console();
    /** Names banned by the console's ban command, with the rest of that command line. */
    public final Map<String, String> bans = new HashMap<>();
    private final File pluginsFolder;
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandinPlayer> players = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public StandinServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    /** Enables a plug-in under a name: its data folder is plugins/name. */
    public <T extends JavaPlugin> T enable(T plugin, String name) {
        plugin.init(this, name, new File(pluginsFolder, name));
        plugins.put(name, plugin);
        plugin.onEnable();
        return plugin;
    }

    /** Loads the plug-in that plugin.yml in this class loader names, binds its commands and enables it. */
    public JavaPlugin load(ClassLoader loader) {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JavaPlugin plugin;
        try {
            plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + description.get("main"), e);
        }
        @SuppressWarnings("unchecked")
        Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
        declared.forEach((name, options) -> {
            PluginCommand command = new PluginCommand(name, plugin);
            if (options != null) {
                command.setPermission(options.get("permission"));
                command.setPermissionMessage(options.get("permission-message"));
            }
            commands.put(name, command);
        });
        return enable(plugin, (String) description.get("name"));
    }

    public JavaPlugin load(File jar) throws IOException {
        return load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader()));
    }

    public void disable() {
        plugins.values().forEach(Plugin::onDisable);
    }

    /** A player joins the world at (0.5, 64, 0.5); an op holds every permission. */
    public StandinPlayer join(String name, boolean op, String... permissions) {
        StandinPlayer player = new StandinPlayer(this, name, op, Arrays.asList(permissions),
                new Location(world, 0.5, 64, 0.5));
        players.put(name.toLowerCase(), player);
        return player;
    }

    void quit(StandinPlayer player) {
        // No PlayerKickEvent or PlayerQuitEvent is called here, unlike Spigot.
        players.remove(player.getName().toLowerCase());
        world.entities.remove(player);
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.cancelled || task.next > currentTick) {
                continue;
            }
            // A period of 0 runs the task only once here, while Spigot's scheduler treats a period
            // of 0 as 1 and repeats it every tick.
            if (task.period > 0) {
                task.next += task.period;
            } else {
                task.cancelled = true;
            }
            // An exception from a task ends this tick and reaches the caller, whereas Spigot logs
            // it and goes on with the other tasks.
            task.runnable.run();
        }
        tasks.removeIf(task -> task.cancelled);
        // Only players age here; on a real server every entity's ticks-lived count rises each
        // tick.
        players.values().forEach(player -> player.setTicksLived(player.getTicksLived() + 1));
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(String name) {
        // Only an exact name, ignoring case, is found here; Spigot also matches a prefix of an
        // online player's name.
        return players.get(name.toLowerCase());
    }

    @Override
    public int broadcastMessage(String message) {
        players.values().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
        return players.size();
    }

    @Override
    public Console getConsoleSender() {
        return console;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs a plug-in command, or the server's own kick and ban. */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        String label = words[0].toLowerCase();
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        String rest = String.join(" ", Arrays.copyOfRange(args, Math.min(1, args.length), args.length));
        if ((label.equals("kick") || label.equals("ban")) && args.length > 0
                && sender.hasPermission("minecraft.command." + label)) {
            if (label.equals("ban")) {
                bans.put(args[0], rest);
            }
            Player target = getPlayer(args[0]);
            if (target != null) {
                target.kickPlayer(rest);
            }
            return true;
        }
        PluginCommand command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, label, args);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Event priority and ignoreCancelled are not read here, so handlers run in the order
        // registered, unlike Spigot, which orders them by priority.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    /** Hands the event to each registered handler whose parameter type it matches, in order. */
    @Override
    public void callEvent(Event event) {
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // A failing handler stops the event here, whereas Spigot logs the error and
                    // passes the event on to the remaining handlers.
                    throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName()
                            + " to " + handler.listener.getClass().getName(), e);
                }
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskTimer(plugin, task, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    /** Runs first on the tick after delay ticks (at least the next one), then every period ticks. */
    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(task, currentTick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    private record Handler(Listener listener, Method method) {
    }

    private static final class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long next;
        boolean cancelled;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
