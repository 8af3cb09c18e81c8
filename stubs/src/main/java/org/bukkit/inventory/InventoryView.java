// Stand-in (stubs/) of the Spigot 1.20.1 API for the stand-in host; not the real server code.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

public abstract class InventoryView {
    public abstract Inventory getTopInventory();

    public abstract Inventory getBottomInventory();

    public abstract HumanEntity getPlayer();

    /** Raw slots count through the top inventory first, then the bottom one. */
    public Inventory getInventory(int rawSlot) {
        return rawSlot < getTopInventory().getSize() ? getTopInventory() : getBottomInventory();
    }

    public ItemStack getItem(int slot) {
        int top = getTopInventory().getSize();
        return slot < top ? getTopInventory().getItem(slot) : getBottomInventory().getItem(slot - top);
    }

    public final ItemStack getCursor() {
        return getPlayer().getItemOnCursor();
    }
}
