// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;

public class StandinBlock implements Block {
    private final StandinWorld world;
    private final int x, y, z;

    StandinBlock(StandinWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Material getType() {
        return world.blocks.getOrDefault(List.of(x, y, z), Material.AIR);
    }

    @Override
    public void setType(Material type) {
        world.blocks.put(List.of(x, y, z), type);
    }

    @Override
    public Block getRelative(BlockFace face) {
        // Only the face's Y offset is used, so a side face returns this same spot; Spigot also
        // applies the X and Z offsets.
        return new StandinBlock(world, x, y + face.getModY(), z);
    }

    @Override
    public boolean isLiquid() {
        return getType() == Material.WATER || getType() == Material.LAVA;
    }

    @Override
    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
