/*
 * Builds three inventories from the config, each nine slots per configured row with its title's
 * '&' colour codes translated, and hands them out through getters; passing this as holder ties
 * every inventory back to this object.
 */
package net.evvinia.casino.holders;

import net.evvinia.casino.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class MenuHolder implements InventoryHolder {

    /**
     * Size is always a multiple of nine, so a rows value of 3 gives 27 slots; this initializer
     * runs before the constructor body.
     */
    private Inventory inventory = Bukkit.createInventory(this, 9 * Main.cfg.getInt("Gui.rows"),
            ChatColor.translateAlternateColorCodes('&', Main.cfg.getString("Gui.title")));
    private Inventory inventoryTwo;
    private Inventory inventoryThree;

    public MenuHolder() {
        this.inventoryTwo = Bukkit.createInventory(this, 9 * Main.cfg.getInt("Gui-two.rows"),
                ChatColor.translateAlternateColorCodes('&', Main.cfg.getString("Gui-two.title")));
        this.inventoryThree = Bukkit.createInventory(this, 9 * Main.cfg.getInt("Gui-three.rows"),
                ChatColor.translateAlternateColorCodes('&', Main.cfg.getString("Gui-three.title")));
    }

    @Override
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getInventoryTwo() {
        return inventoryTwo;
    }

    public Inventory getInventoryThree() {
        return inventoryThree;
    }
}
