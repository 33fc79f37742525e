// Stand-in for the Bukkit API's Inventory: a chest of slots made by Bukkit.createInventory.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.ItemMeta;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] slots;
    final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.slots = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return slots.length;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
    }

    /** Puts each item into the first empty slot; what finds no room is left out. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int slot = 0; slot < slots.length; slot++) {
                if (slots[slot] == null) {
                    slots[slot] = item;
                    break;
                }
            }
        }
    }

    public void clear() {
        java.util.Arrays.fill(slots, null);
    }

    /** One line per filled slot: SLOT MATERIAL "display name" lore | lore. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        for (int slot = 0; slot < slots.length; slot++) {
            if (slots[slot] != null) {
                ItemMeta meta = slots[slot].getItemMeta();
                String lore = meta.getLore().isEmpty() ? "" : " " + String.join(" | ", meta.getLore());
                lines.add(slot + " " + slots[slot].getType() + " \"" + meta.getDisplayName() + "\"" + lore);
            }
        }
        return lines;
    }
}
