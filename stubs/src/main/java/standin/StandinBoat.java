// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import org.bukkit.Location;
import org.bukkit.entity.Boat;

public class StandinBoat extends StandinEntity implements Boat {
    public StandinBoat(Location location) {
        super("Boat", location, 1.375, 0.5625);
    }
}
