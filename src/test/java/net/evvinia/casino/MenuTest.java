/*
 * Drives the croupier menu through commands and clicks on the in-memory server and checks what it
 * shows: a 45-slot inventory per table, a glass-pane border, one player head per bet with its
 * share of the pot, a barrier when nobody has bet, and a timer-and-pot item in slot 40. The static
 * helpers read the top inventory of the player's open view, so each check sees the menu most
 * recently opened for that player; StartTest reuses name.
 */
package net.evvinia.casino;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.Test;

class MenuTest extends ServerTest {

    static Inventory menu(Player player) {
        return player.getOpenInventory().getTopInventory();
    }

    /**
     * Throws a NullPointerException on an empty slot, so empty slots are checked with getItem and
     * assertNull instead.
     */
    static String name(Player player, int slot) {
        return menu(player).getItem(slot).getItemMeta().getDisplayName();
    }

    static List<String> lore(Player player, int slot) {
        return menu(player).getItem(slot).getItemMeta().getLore();
    }

    @Test
    void menuShowsTheTableBets() {
        waitSeconds(1);
        Player alice = join("Alice", 0, 500);
        Player bob = join("Bob", 0, 500);
        // The prefix holds & codes, which the menu must translate into the section signs checked
        // at slot 10.
        server.getServicesManager().getRegistration(Chat.class).getProvider().setPlayerPrefix(alice, "&c[VIP]&r");
        server.dispatchCommand(alice, "bet 100");
        server.dispatchCommand(alice, "croupier");
        assertEquals("Casino table one", alice.getOpenInventory().getTitle());
        assertEquals(45, menu(alice).getSize());
        assertEquals("\u00a76 ", name(alice, 0));
        assertEquals("\u00a76 ", name(alice, 9));
        assertEquals("\u00a7cClose", name(alice, 36));
        assertEquals(Arrays.asList("\u00a77Time left: \u00a7ewaiting for players", "\u00a77Total money: \u00a7e100"), lore(alice, 40));

        server.dispatchCommand(bob, "bet 50");
        server.dispatchCommand(bob, "croupier");
        assertEquals("\u00a7c[VIP]\u00a7r\u00a7eAlice", name(bob, 10));
        assertEquals("Alice", ((SkullMeta) menu(bob).getItem(10).getItemMeta()).getOwner());
        // Chance is each bet's share of the pot, rounded to a whole percent: 100 of 150 is 66.7,
        // shown as 67; 50 of 150 is 33.3, shown as 33.
        assertEquals(Arrays.asList("\u00a77Bet: \u00a7e100.0", "\u00a77Chance: \u00a7e67%"), lore(bob, 10));
        assertEquals(Arrays.asList("\u00a77Bet: \u00a7e50.0", "\u00a77Chance: \u00a7e33%"), lore(bob, 11));
        // The second bet starts a 30-second countdown, and the pot becomes 150.
        assertEquals(Arrays.asList("\u00a77Time left: \u00a7e30", "\u00a77Total money: \u00a7e150"), lore(bob, 40));
        assertNull(menu(bob).getItem(22));
        server.quit("Alice");
        server.dispatchCommand(bob, "croupier");
        // After Alice leaves, her bet is still listed at slot 10, but her name is shown without
        // the chat prefix.
        assertEquals("\u00a7eAlice", name(bob, 10));

        String[] titles = {"Casino table two", "Casino table three"};
        for (int table = 0; table < titles.length; table++) {
            // Player0 stands by the table at x = 20 and Player1 by the one at x = 40; neither has
            // money nor bets.
            Player player = join("Player" + table, 20 + 20 * table, 0);
            server.dispatchCommand(player, "croupier");
            assertEquals(titles[table], player.getOpenInventory().getTitle());
            assertEquals(Material.BARRIER, menu(player).getItem(22).getType());
            assertEquals("\u00a7cNo bets yet", name(player, 22));
            assertEquals(Arrays.asList("\u00a77Stand here and type \u00a7e/bet <amount>"), lore(player, 22));
            assertEquals("\u00a77Time left: \u00a7ewaiting for players", lore(player, 40).get(0));
        }
        Player far = join("Far", 200, 0);
        server.dispatchCommand(far, "croupier");
        assertEquals(PREFIX + "\u00a7cStand near a croupier to see the bets.", last(far));
        assertNull(far.getOpenInventory());
        Player away = server.join("Away", new Location(server.createWorld("nether"), 0, 64, 1), false);
        // This player is in another world, where measuring distance to a table would throw, yet
        // the command must give the same out-of-reach message.
        server.dispatchCommand(away, "croupier");
        assertEquals(last(far), last(away));
        server.dispatchCommand(server.getConsoleSender(), "croupier");
        // The console is not a player, so the executor returns false and the command's usage line
        // is shown.
        assertEquals("/croupier", last(server.getConsoleSender()));
    }

    @Test
    void clickRebuildsTheMenuAndTheBackSlotClosesIt() {
        Player alice = join("Alice", 0, 500);
        server.dispatchCommand(alice, "croupier");
        Inventory first = menu(alice);
        server.dispatchCommand(alice, "bet 100");
        // A click rebuilds the menu into a fresh inventory and empties the old one, so first loses
        // its border and the new menu shows the bet placed after opening.
        alice.click(10);
        assertNull(first.getItem(0));
        assertEquals("\u00a7eAlice", name(alice, 10));
        assertNull(alice.click(10), "nothing is taken out of a menu");
        Inventory second = menu(alice);
        alice.click(36);
        // Slot 36 is Close; closing also empties the menu's inventory.
        assertNull(alice.getOpenInventory());
        assertNull(second.getItem(0));

        // A chest that does not belong to the casino: its slot 36 must neither close it nor clear
        // it.
        Inventory chest = Bukkit.createInventory(() -> null, 54, "Chest");
        chest.setItem(0, new ItemStack(Material.BARRIER));
        alice.openInventory(chest);
        alice.click(36);
        assertSame(chest, menu(alice));
        alice.closeInventory();
        assertNotNull(chest.getItem(0));
    }

    @Test
    void disabledPluginNoLongerRebuildsMenus() {
        Player alice = join("Alice", 0, 0);
        server.dispatchCommand(alice, "croupier");
        InventoryView view = alice.getOpenInventory();
        // Once disabled, the plug-in no longer handles the click, so the same view stays open
        // instead of a rebuilt one.
        server.getPluginManager().disablePlugin(casino);
        alice.click(10);
        assertSame(view, alice.getOpenInventory());
    }
}
