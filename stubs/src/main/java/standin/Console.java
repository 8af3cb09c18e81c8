// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.ConsoleCommandSender;

/** The server console: holds every permission, prints and keeps what it is sent. */
public class Console implements ConsoleCommandSender {
    public final List<String> messages = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message);
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
