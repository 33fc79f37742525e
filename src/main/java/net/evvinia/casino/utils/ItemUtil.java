package net.evvinia.casino.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builds the named menu items; names and lore have their & colour codes translated.
 */
public class ItemUtil {

    /**
     * A glass pane of the material with the data value as its damage.
     */
    public static ItemStack getItemGlass(Material material, short data, String name) {
        ItemStack item = new ItemStack(material, 1, data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(text(name));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Lore must be non-null, as text(List) iterates it; each line is translated on its own.
     */
    public static ItemStack getItem(Material material, String name, List<String> lore) {
        ItemStack item = new ItemStack(material);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(text(name));
        meta.setLore(text(lore));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * A player head whose skull owner is the named player.
     */
    public static ItemStack getPlayerSkullItem(String name, List<String> lore, String owner) {
        ItemStack item = new ItemStack(Material.PLAYER_HEAD);
        // The cast holds because a PLAYER_HEAD item carries SkullMeta.
        SkullMeta meta = (SkullMeta) item.getItemMeta();
        meta.setOwner(owner);
        meta.setDisplayName(text(name));
        meta.setLore(text(lore));
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Turns &c into the section-sign code, so "&cClose" reads "§cClose"; an & before any other
     * character stays.
     */
    private static String text(String str) {
        return ChatColor.translateAlternateColorCodes('&', str);
    }

    private static List<String> text(List<String> lines) {
        // A new list, so the caller's lore is left as given.
        List<String> colored = new ArrayList<>();
        for (String line : lines) {
            colored.add(text(line));
        }
        return colored;
    }
}
