// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** A world of blocks set by material, air elsewhere, and the entities in it. */
public class StandinWorld implements World {
    final Map<List<Integer>, Material> blocks = new HashMap<>();
    final List<Entity> entities = new ArrayList<>();

    @Override
    public Block getBlockAt(int x, int y, int z) {
        return new StandinBlock(this, x, y, z);
    }

    @Override
    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }
}
