// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The start: loads the plug-in jar named by the first argument beside the "ProtocolLib" plug-in,
 * then ticks 20 times a second and runs the console commands typed on standard input until "stop".
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        StandinServer server = new StandinServer(new File("plugins"));
        server.enable(new StandinProtocolLib(), "ProtocolLib");
        server.load(new File(args[0]));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null;) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line; (line = lines.poll()) != null;) {
                if (line.trim().equals("stop")) {
                    server.disable();
                    return;
                }
                if (!line.isBlank()) {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
            }
            server.tick();
            Thread.sleep(50);
        }
    }
}
