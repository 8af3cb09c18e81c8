// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A container such as a chest: a fixed number of slots. */
public class StandinInventory implements Inventory {
    private final ItemStack[] items;

    public StandinInventory(int size) {
        items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    @Override
    public ItemStack[] getContents() {
        return items.clone();
    }
}
