// Stand-in (stubs/) of a Minecraft server: it loads, runs and ticks a plug-in; not the real server.
package standin;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's 36 slots, with the four armour slots beside them. */
public class StandinPlayerInventory extends StandinInventory implements PlayerInventory {
    private final ItemStack[] armor = new ItemStack[4];

    StandinPlayerInventory() {
        super(36);
    }

    @Override
    public ItemStack[] getArmorContents() {
        return armor.clone();
    }
}
