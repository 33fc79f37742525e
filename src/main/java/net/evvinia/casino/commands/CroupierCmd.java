/*
 * Opens one of three betting menus for a player who runs the command near a configured spot, and
 * keeps those menus read-only and refreshed while open. onCommand reads three "world, x, y, z"
 * strings from the shared config Main.cfg, picks the first spot within 3 blocks and calls the
 * matching open method. Each open method fills a MenuHolder inventory from its Gui, Gui-two or
 * Gui-three section and from the shared bet list Main.bets, Main.bets_two or Main.bets_three, with
 * names, each stake's share of the pot, the total and the timer. onClick rebuilds a menu by its
 * title on most clicks, and onClose empties any MenuHolder inventory when it shuts.
 */
package net.evvinia.casino.commands;

import java.text.DecimalFormat;
import java.util.List;

import net.evvinia.casino.Main;
import net.evvinia.casino.holders.MenuHolder;
import net.evvinia.casino.utils.Bet;
import net.evvinia.casino.utils.BetThree;
import net.evvinia.casino.utils.BetTwo;
import net.evvinia.casino.utils.ItemUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

/**
 * Acts both as the command executor and as an inventory listener, so the command path and the
 * click path build menus through the same private methods.
 */
public class CroupierCmd implements CommandExecutor, Listener {

    /**
     * Returns false only for a sender that is not a player; a player always gets true, with either
     * a menu or the Messages.croupier text.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player)sender;
            // Each spot is kept as "world, x, y, z" with comma-space separators, the form the
            // set-location commands write; "world, 10.5, 64.0, -3.2" splits into four parts and
            // parses to x 10.5, y 64.0, z -3.2. Fewer than four parts or a part that is not a
            // number throws here, before any menu opens.
            String[] parts = Main.cfg.getString("Settings.location").split(", ");
            String world = parts[0];
            double x = Double.parseDouble(parts[1]);
            double y = Double.parseDouble(parts[2]);
            double z = Double.parseDouble(parts[3]);
            // Bukkit.getWorld gives null for an unknown or unloaded world name, and such a spot
            // then never matches, because the player's world is not equal to null.
            Location loc = new Location(Bukkit.getWorld(world), x, y, z);
            String[] parts2 = Main.cfg.getString("Settings-two.location").split(", ");
            String world2 = parts2[0];
            double x2 = Double.parseDouble(parts2[1]);
            double y2 = Double.parseDouble(parts2[2]);
            double z2 = Double.parseDouble(parts2[3]);
            Location loc2 = new Location(Bukkit.getWorld(world2), x2, y2, z2);
            String[] parts3 = Main.cfg.getString("Settings-three.location").split(", ");
            String world3 = parts3[0];
            double x3 = Double.parseDouble(parts3[1]);
            double y3 = Double.parseDouble(parts3[2]);
            double z3 = Double.parseDouble(parts3[3]);
            Location loc3 = new Location(Bukkit.getWorld(world3), x3, y3, z3);
            // Checked in order one, two, three, so a player within 3 blocks of several spots
            // always gets the first matching menu. A spot in another world than the player's is
            // skipped, as distance can't be measured across worlds.
            if (p.getWorld().equals(loc.getWorld()) && p.getLocation().distance(loc) < 3) {
                openMenu(p);
                return true;
            }else if (p.getWorld().equals(loc2.getWorld()) && p.getLocation().distance(loc2) < 3){
                openMenuTwo(p);
                return true;
            }else if (p.getWorld().equals(loc3.getWorld()) && p.getLocation().distance(loc3) < 3){
                openMenuThree(p);
                return true;
            }
            // Reached when no spot is in range: the prefix and the croupier message are joined and
            // their '&' colour codes turned into chat colours.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.cfg.getString("Messages.prefix")  + Main.cfg.getString("Messages.croupier")));
            return true;
        }
        return false;
    }


    /**
     * Builds the first table's menu: panes first, then a barrier when no one has bet or one skull
     * per bet otherwise, then the info watch, and finally opens it for the player.
     */
    private void openMenu(Player p) {
        MenuHolder mh = new MenuHolder();
        Inventory menu = mh.getInventory();
        //glasses
        for (int glass : Main.cfg.getIntegerList("Gui.glasses.slots")){
            // Every pane is orange stained glass; the configured data value is cut to a short and
            // passed on with the configured name.
            menu.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui.glasses.data"), Main.cfg.getString("Gui.glasses.name")));
        }
        for (int glass : Main.cfg.getIntegerList("Gui.glasses1.slots")){
            menu.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui.glasses1.data"), Main.cfg.getString("Gui.glasses1.name")));
        }
        //back
        for (int glass : Main.cfg.getIntegerList("Gui.back.slots")){
            menu.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui.back.data"), Main.cfg.getString("Gui.back.name")));
        }
        // The barrier is a placeholder only for an empty bet list, so it never shares the menu
        // with skulls.
        if (Main.bets.isEmpty()) {
            menu.setItem(Main.cfg.getInt("Gui.barrier.slot"), ItemUtil.getItem(Material.BARRIER, Main.cfg.getString("Gui.barrier.name"), Main.cfg.getStringList("Gui.barrier.lore")));
        }
        if (!Main.bets.isEmpty()){
            for (Bet bet : Main.bets) {
                String name = Main.cfg.getString("Gui.player.name");
                // Offline owners, and all owners when no chat plug-in is there, get empty prefix
                // and suffix; owners reached through getPlayer get the chat prefix and suffix.
                if (Bukkit.getPlayer(bet.getOwner()) == null || Main.chat == null) {
                    name = name.replace("{prefix}", "");
                    name = name.replace("{suffix}", "");
                }else if (Bukkit.getPlayer(bet.getOwner()).isOnline()) {
                    name = name.replace("{prefix}", Main.chat.getPlayerPrefix(Bukkit.getPlayer(bet.getOwner())));
                    name = name.replace("{suffix}", Main.chat.getPlayerSuffix(Bukkit.getPlayer(bet.getOwner())));
                }
                // The owner string stored in the bet fills {name}, is used for the player lookup
                // above and also picks the skull below.
                name = name.replace("{name}", bet.getOwner());
                // The lore list is edited in place: each entry is swapped for its filled copy at
                // the index where it is found, and set does not change the list's size, so editing
                // during the loop is allowed.
                List<String> lore = Main.cfg.getStringList("Gui.player.lore");
                for (String lores : lore){
                    // The pot is summed again for every lore line, and each stake is cut to an int
                    // before adding, so stakes 2.7 and 3.9 give a total of 5, not 6.6.
                    int allbets = 0;
                    if (!Main.bets.isEmpty()){
                        for (Bet b : Main.bets){
                            allbets += (int) b.getBet();
                        }
                    }
                    // Share of the pot in whole percent: with stakes 30 and 70, the 30 bet gives
                    // 100.0 / 100 * 30 = 30.0, shown as 30; one stake of 1 against a total of 3
                    // gives 33.33, shown as 33.
                    int percent = getDecimal(100.0 / allbets * bet.getBet());
                    // {bet} shows getBet as it is, without the int cut used for the total.
                    lore.set(lore.indexOf(lores), lores.replace("{percent}", String.valueOf(percent)).replace("{bet}", String.valueOf(bet.getBet())));
                }
                // addItem puts each skull into the first empty slot, so skulls skip the slots
                // already taken by panes and follow the order of Main.bets; skulls beyond the free
                // slots are not placed.
                menu.addItem(ItemUtil.getPlayerSkullItem(name,lore, bet.getOwner()));
            }
        }
        // Info lore: {total_money} is the sum of int-cut stakes, and {time} keeps the configured
        // text until the bet count reaches Settings.players_to_start_timer; with a threshold of 2,
        // one bet shows the text and two bets show Main.time.
        List<String> lore = Main.cfg.getStringList("Gui.info.lore");
        for (String lores : lore){
            int money = 0;
            if (!Main.bets.isEmpty()){
                for (Bet bet : Main.bets){
                    money += (int) bet.getBet();
                }
            }
            String time = Main.cfg.getString("Settings.no_time_two");
            if (Main.bets.size() >= Main.cfg.getInt("Settings.players_to_start_timer")){
                time = Main.time + "";
            }
            lore.set(lore.indexOf(lores), lores.replace("{time}", time).replace("{total_money}", String.valueOf(money)));
        }
        // The watch is set after the skulls, so a skull that landed on the info slot is replaced
        // by it.
        menu.setItem(Main.cfg.getInt("Gui.info.slot"), ItemUtil.getItem(Material.LEGACY_WATCH, Main.cfg.getString("Gui.info.name"),lore));
        p.openInventory(menu);
    }

    /**
     * Same build as openMenu, but read from the Gui-two and Settings-two keys, Main.bets_two and
     * Main.time_two, on the holder's second inventory.
     */
    private void openMenuTwo(Player p) {
        MenuHolder mh = new MenuHolder();
        Inventory menuTwo = mh.getInventoryTwo();
        //glasses
        for (int glass : Main.cfg.getIntegerList("Gui-two.glasses.slots")){
            menuTwo.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui-two.glasses.data"), Main.cfg.getString("Gui-two.glasses.name")));
        }
        for (int glass : Main.cfg.getIntegerList("Gui-two.glasses1.slots")){
            menuTwo.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui-two.glasses1.data"), Main.cfg.getString("Gui-two.glasses1.name")));
        }
        //back
        for (int glass : Main.cfg.getIntegerList("Gui-two.back.slots")){
            menuTwo.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui-two.back.data"), Main.cfg.getString("Gui-two.back.name")));
        }
        if (Main.bets_two.isEmpty()) {
            menuTwo.setItem(Main.cfg.getInt("Gui-two.barrier.slot"), ItemUtil.getItem(Material.BARRIER, Main.cfg.getString("Gui-two.barrier.name"), Main.cfg.getStringList("Gui-two.barrier.lore")));
        }
        if (!Main.bets_two.isEmpty()){
            for (BetTwo bet : Main.bets_two) {
                String name = Main.cfg.getString("Gui-two.player.name");
                if (Bukkit.getPlayer(bet.getOwner()) == null || Main.chat == null) {
                    name = name.replace("{prefix}", "");
                    name = name.replace("{suffix}", "");
                }else if (Bukkit.getPlayer(bet.getOwner()).isOnline()) {
                    name = name.replace("{prefix}", Main.chat.getPlayerPrefix(Bukkit.getPlayer(bet.getOwner())));
                    name = name.replace("{suffix}", Main.chat.getPlayerSuffix(Bukkit.getPlayer(bet.getOwner())));
                }
                name = name.replace("{name}", bet.getOwner());
                List<String> lore = Main.cfg.getStringList("Gui-two.player.lore");
                for (String lores : lore){
                    int allbets_two = 0;
                    if (!Main.bets_two.isEmpty()){
                        for (BetTwo b : Main.bets_two){
                            allbets_two += (int) b.getBet();
                        }
                    }
                    // Same share rule as the first table, with the total taken over Main.bets_two
                    // only.
                    int percent = getDecimal(100.0 / allbets_two * bet.getBet());
                    lore.set(lore.indexOf(lores), lores.replace("{percent}", String.valueOf(percent)).replace("{bet}", String.valueOf(bet.getBet())));
                }
                menuTwo.addItem(ItemUtil.getPlayerSkullItem(name,lore, bet.getOwner()));
            }
        }
        List<String> lore = Main.cfg.getStringList("Gui-two.info.lore");
        for (String lores : lore){
            int money = 0;
            if (!Main.bets_two.isEmpty()){
                for (BetTwo bet : Main.bets_two){
                    money += (int) bet.getBet();
                }
            }
            String time_two = Main.cfg.getString("Settings-two.no_time_two");
            // The timer threshold counts only the bets on this table.
            if (Main.bets_two.size() >= Main.cfg.getInt("Settings-two.players_to_start_timer")){
                time_two = Main.time_two + "";
            }
            lore.set(lore.indexOf(lores), lores.replace("{time}", time_two).replace("{total_money}", String.valueOf(money)));
        }
        menuTwo.setItem(Main.cfg.getInt("Gui-two.info.slot"), ItemUtil.getItem(Material.LEGACY_WATCH, Main.cfg.getString("Gui-two.info.name"), lore));
        p.openInventory(menuTwo);
    }

    /**
     * Same build again for the third table, from the Gui-three and Settings-three keys,
     * Main.bets_three and Main.time_three, on the holder's third inventory.
     */
    private void openMenuThree(Player p) {
        MenuHolder mh = new MenuHolder();
        Inventory menuThree = mh.getInventoryThree();
        //glasses
        for (int glass : Main.cfg.getIntegerList("Gui-three.glasses.slots")){
            menuThree.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui-three.glasses.data"), Main.cfg.getString("Gui-three.glasses.name")));
        }
        for (int glass : Main.cfg.getIntegerList("Gui-three.glasses1.slots")){
            menuThree.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui-three.glasses1.data"), Main.cfg.getString("Gui-three.glasses1.name")));
        }
        //back
        for (int glass : Main.cfg.getIntegerList("Gui-three.back.slots")){
            menuThree.setItem(glass, ItemUtil.getItemGlass(Material.ORANGE_STAINED_GLASS_PANE, (short) Main.cfg.getInt("Gui-three.back.data"), Main.cfg.getString("Gui-three.back.name")));
        }
        if (Main.bets_three.isEmpty()) {
            menuThree.setItem(Main.cfg.getInt("Gui-three.barrier.slot"), ItemUtil.getItem(Material.BARRIER, Main.cfg.getString("Gui-three.barrier.name"), Main.cfg.getStringList("Gui-three.barrier.lore")));
        }
        if (!Main.bets_three.isEmpty()){
            for (BetThree bet : Main.bets_three) {
                String name = Main.cfg.getString("Gui-three.player.name");
                if (Bukkit.getPlayer(bet.getOwner()) == null || Main.chat == null) {
                    name = name.replace("{prefix}", "");
                    name = name.replace("{suffix}", "");
                }else if (Bukkit.getPlayer(bet.getOwner()).isOnline()) {
                    name = name.replace("{prefix}", Main.chat.getPlayerPrefix(Bukkit.getPlayer(bet.getOwner())));
                    name = name.replace("{suffix}", Main.chat.getPlayerSuffix(Bukkit.getPlayer(bet.getOwner())));
                }
                name = name.replace("{name}", bet.getOwner());
                List<String> lore = Main.cfg.getStringList("Gui-three.player.lore");
                for (String lores : lore){
                    int allbets_three = 0;
                    if (!Main.bets_three.isEmpty()){
                        for (BetThree b : Main.bets_three){
                            allbets_three += (int) b.getBet();
                        }
                    }
                    // The percent and {bet} values come from this table's bets alone, so shares on
                    // one table add up to about 100 whatever the other tables hold.
                    int percent = getDecimal(100.0 / allbets_three * bet.getBet());
                    lore.set(lore.indexOf(lores), lores.replace("{percent}", String.valueOf(percent)).replace("{bet}", String.valueOf(bet.getBet())));
                }
                menuThree.addItem(ItemUtil.getPlayerSkullItem(name,lore, bet.getOwner()));
            }
        }
        List<String> lore = Main.cfg.getStringList("Gui-three.info.lore");
        for (String lores : lore){
            int money = 0;
            if (!Main.bets_three.isEmpty()){
                for (BetThree bet : Main.bets_three){
                    money += (int) bet.getBet();
                }
            }
            // The third table reads its placeholder text from the key
            // Settings-three.no_time_three.
            String time_three = Main.cfg.getString("Settings-three.no_time_three");
            if (Main.bets_three.size() >= Main.cfg.getInt("Settings-three.players_to_start_timer")){
                time_three = Main.time_three + "";
            }
            lore.set(lore.indexOf(lores), lores.replace("{time}", time_three).replace("{total_money}", String.valueOf(money)));
        }
        menuThree.setItem(Main.cfg.getInt("Gui-three.info.slot"), ItemUtil.getItem(Material.LEGACY_WATCH, Main.cfg.getString("Gui-three.info.name"), lore));
        p.openInventory(menuThree);
    }

    /**
     * Rounds to a whole number through the "0" pattern of DecimalFormat, which rounds half to
     * even: 12.5 gives 12 and 13.5 gives 14. The text is parsed back to an int, so text that is
     * not a plain integer, such as that for NaN or infinity, makes parseInt throw.
     */
    private int getDecimal(double v) {
        return Integer.parseInt(new DecimalFormat("0").format(v));
    }

    /**
     * Runs for every inventory click on the server, not only for bet menus.
     */
    @EventHandler
    public void onClick(InventoryClickEvent e){
        Player p = (Player)e.getWhoClicked();
        // Inventories without a holder end here, before any cancel or title check.
        if (e.getInventory() == null ||e.getInventory().getHolder() == null)return;
        // Clicks in a bet menu are cancelled, so no item can be taken out of it.
        if (e.getInventory().getHolder() instanceof MenuHolder) e.setCancelled(true);
        // Writes the view title to standard output for every click that gets this far.
        System.out.println(e.getView().getTitle());
        // slots 36 and 44 close the menu, any other click refreshes it
        if (e.getView().getTitle().equals(Main.cfg.getString("Gui.title")) && e.getSlot() != 36 && e.getSlot() != 44){
            p.closeInventory();
            openMenu(p);
        }
        if (e.getView().getTitle().equals(Main.cfg.getString("Gui-two.title")) && e.getSlot() != 36 && e.getSlot() != 44) {
            p.closeInventory();
            openMenuTwo(p);
        }
        // Slots 36 and 44 close a bet menu whatever its title; other inventories stay open.
        if ((e.getSlot() == 36 || e.getSlot() == 44) && e.getInventory().getHolder() instanceof MenuHolder) {
            p.closeInventory();
        }
        // This branch comes after the close branch but also skips slots 36 and 44, so a menu
        // closed there is not reopened.
        if (e.getView().getTitle().equals(Main.cfg.getString("Gui-three.title")) && e.getSlot() != 36 && e.getSlot() != 44) {
            p.closeInventory();
            openMenuThree(p);
        }
    }
    /**
     * Empties a MenuHolder inventory whenever its view shuts, whether the player closed it or
     * onClick did.
     */
    @EventHandler
    public void onClose(InventoryCloseEvent e){
        if (e.getInventory() == null || e.getInventory().getHolder() == null)return;
        if (e.getInventory().getHolder() instanceof MenuHolder){
            e.getInventory().clear();
        }
    }
}
