// Stand-in for the Bukkit API's Player: an online player of the stand-in Server, with a place
// in a world and at most one open inventory.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class Player extends CommandSender implements OfflinePlayer {

    private Location location;
    private boolean online = true;
    private InventoryView view;

    public Player(String name, boolean op, Location location) {
        super(name, op);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location to) {
        location = to;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /** Opens the inventory, closing the one open before, and prints what the player sees. */
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        view = new InventoryView(inventory);
        Bukkit.getServer().print("[" + getName() + "] opens \"" + view.getTitle() + "\"");
        for (String line : inventory.describe()) {
            Bukkit.getServer().print("  " + line);
        }
        return view;
    }

    /** The open inventory's view, or null. */
    public InventoryView getOpenInventory() {
        // Null when nothing is open here; Bukkit gives the player's own inventory view.
        return view;
    }

    public void closeInventory() {
        if (view != null) {
            InventoryView closed = view;
            view = null;
            Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closed));
        }
    }

    /**
     * A click on a slot of the open inventory. Unless a listener cancels the click, the player
     * takes the item that the slot held, which is returned.
     */
    public ItemStack click(int slot) {
        if (view == null) {
            return null;
        }
        InventoryClickEvent event = new InventoryClickEvent(this, view, slot);
        ItemStack item = event.getCurrentItem();
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || item == null) {
            return null;
        }
        event.getInventory().setItem(slot, null);
        return item;
    }
}
