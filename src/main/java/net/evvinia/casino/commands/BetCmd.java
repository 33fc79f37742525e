/*
 * Handles /bet <amount> by choosing a pool from the croupier location the player stands within 3
 * blocks of. Pool two is tried first, then pool one, then pool three. For the chosen pool the
 * stake is parsed and checked against NaN, infinity, sign, balance, minimum, maximum and an
 * existing bet by the same name. Only then is it appended to that pool's list in Main and
 * withdrawn from the player; Main's timer tasks later draw the winner from these lists.
 */
package net.evvinia.casino.commands;

import net.evvinia.casino.Main;
import net.evvinia.casino.utils.Bet;
import net.evvinia.casino.utils.BetThree;
import net.evvinia.casino.utils.BetTwo;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BetCmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // Returning false for non-players makes Bukkit show the command's usage text.
        if(!(sender instanceof Player))
            return false;
        Player player = (Player) sender;

        if(args.length == 0) {
            sender.sendMessage(prefix("using"));
            return true;
        }
        String loc2 = Main.cfg.getString("Settings-two.location");
        // The location string must read "world, x, y, z" with comma-space separators; a different
        // separator leaves too few parts.
        String[] locs2 = loc2.split(", ");
        String world2 = locs2[0];
        double x2 = Double.parseDouble(locs2[1]);
        double y2 = Double.parseDouble(locs2[2]);
        double z2 = Double.parseDouble(locs2[3]);
        Location location2 = new Location(Bukkit.getWorld(world2),x2,y2,z2);
        // The world is compared first because Location.distance throws an IllegalArgumentException
        // for locations in different worlds.
        if(player.getWorld().equals(location2.getWorld()) && player.getLocation().distance(location2) < 3) {
            double bet2 = 0;
            try {
                // Double.parseDouble also accepts text such as "NaN" or "Infinity", which
                // isValidAmount then rejects.
                bet2 = Double.parseDouble(args[0]);
            } catch (Exception e) {
                sender.sendMessage(prefix("bet.double_error"));
                return true;
            }
            if(!isValidAmount(bet2)) {
                sender.sendMessage(prefix("bet.double_error"));
                return true;
            }
            // Balance is checked before the minimum and maximum, so a poor player gets no_eco even
            // for an out-of-range amount.
            if(Main.econ.getBalance(player) < bet2) {
                sender.sendMessage(prefix("bet.no_eco"));
                return true;
            }
            // The minimum is read from the Messages-two section, while the maximum comes from
            // Settings-two.
            if(bet2 < Main.cfg.getDouble("Messages-two.bet.minimum")) {
                sender.sendMessage(prefix("bet.moneys"));
                return true;
            }
            if(bet2 > Main.cfg.getDouble("Settings-two.max_bet")) {
                sender.sendMessage(prefix("bet.big_bet"));
                return true;
            }
            // Duplicates are matched by player name within this pool only, so one player can hold
            // a bet in each pool.
            if(!Main.bets_two.isEmpty()) {
                for(BetTwo b : Main.bets_two) {
                    if(b.getOwner().equals(sender.getName())) {
                        sender.sendMessage(prefix("bet.already"));
                        return true;
                    }
                }
            }
            // The bet is recorded and then withdrawn, so the pot Main pays out equals the stakes
            // taken.
            Main.bets_two.add(new BetTwo(sender.getName(), bet2));
            Main.econ.withdrawPlayer(player,bet2);
            sender.sendMessage(prefix("success"));
            return true;
        } else {
            // Reached only when the player is not near pool two, so a spot within range of both
            // locations always bets in pool two.
            String loc = Main.cfg.getString("Settings.location");
            String[] locs = loc.split(", ");
            String world = locs[0];
            double x = Double.parseDouble(locs[1]);
            double y = Double.parseDouble(locs[2]);
            double z = Double.parseDouble(locs[3]);
            Location location = new Location(Bukkit.getWorld(world),x,y,z);
            if(player.getWorld().equals(location.getWorld()) && player.getLocation().distance(location) < 3) {
                double bet = 0;
                try {
                    bet = Double.parseDouble(args[0]);
                } catch (Exception e) {
                    sender.sendMessage(prefix("bet.double_error"));
                    return true;
                }
                if(!isValidAmount(bet)) {
                    sender.sendMessage(prefix("bet.double_error"));
                    return true;
                }
                if(Main.econ.getBalance(player) < bet) {
                    sender.sendMessage(prefix("bet.no_eco"));
                    return true;
                }
                if(bet < Main.cfg.getDouble("Messages.bet.minimum")) {
                    sender.sendMessage(prefix("bet.moneys"));
                    return true;
                }
                if(bet > Main.cfg.getDouble("Settings.max_bet")) {
                    sender.sendMessage(prefix("bet.big_bet"));
                    return true;
                }
                if(!Main.bets.isEmpty()) {
                    for(Bet b : Main.bets) {
                        if(b.getOwner().equals(sender.getName())) {
                            sender.sendMessage(prefix("bet.already"));
                            return true;
                        }
                    }
                }
                Main.bets.add(new Bet(sender.getName(), bet));
                Main.econ.withdrawPlayer(player,bet);
                sender.sendMessage(prefix("success"));
                return true;
            } else {
                // The third pool is tried last, only when neither of the other locations is in
                // range.
                String loc3 = Main.cfg.getString("Settings-three.location");
                String[] locs3 = loc3.split(", ");
                String world3 = locs3[0];
                double x3 = Double.parseDouble(locs3[1]);
                double y3 = Double.parseDouble(locs3[2]);
                double z3 = Double.parseDouble(locs3[3]);
                Location location3 = new Location(Bukkit.getWorld(world3),x3,y3,z3);
                if(player.getWorld().equals(location3.getWorld()) && player.getLocation().distance(location3) < 3) {
                    double bet3 = 0;
                    try {
                        bet3 = Double.parseDouble(args[0]);
                    } catch (Exception e) {
                        sender.sendMessage(prefix("bet.double_error"));
                        return true;
                    }
                    if(!isValidAmount(bet3)) {
                        sender.sendMessage(prefix("bet.double_error"));
                        return true;
                    }
                    if(Main.econ.getBalance(player) < bet3) {
                        sender.sendMessage(prefix("bet.no_eco"));
                        return true;
                    }
                    if(bet3 < Main.cfg.getDouble("Messages-three.bet.minimum")) {
                        sender.sendMessage(prefix("bet.moneys"));
                        return true;
                    }
                    if(bet3 > Main.cfg.getDouble("Settings-three.max_bet")) {
                        sender.sendMessage(prefix("bet.big_bet"));
                        return true;
                    }
                    if(!Main.bets_three.isEmpty()) {
                        for(BetThree b : Main.bets_three) {
                            if(b.getOwner().equals(sender.getName())) {
                                sender.sendMessage(prefix("bet.already"));
                                return true;
                            }
                        }
                    }
                    Main.bets_three.add(new BetThree(sender.getName(), bet3));
                    Main.econ.withdrawPlayer(player,bet3);
                    sender.sendMessage(prefix("success"));
                    return true;
                }
            }
        }
        // A player near none of the three locations gets no message at all.
        return true;
    }

    private boolean isValidAmount(double value) {
        // Zero passes this check; whether it is accepted then depends on the configured minimum.
        return !Double.isNaN(value) && !Double.isInfinite(value) && value >= 0;
    }

    public String text(String str) {
        // Only translates &-codes in the given text and adds no prefix.
        return ChatColor.translateAlternateColorCodes('&', str);
    }

    public String prefix(String msg) {
        // All three pools use these shared Messages.* texts; only the minimums come from the
        // pool-specific sections.
        return ChatColor.translateAlternateColorCodes('&', Main.cfg.getString("Messages.prefix") + Main.cfg.getString("Messages." + msg));
    }
}
