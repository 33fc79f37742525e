/*
 * Lets an operator who is a player save their current position as the second croupier spot. The
 * world name and exact x, y, z are joined with ", " into Settings-two.location, which CroupierCmd
 * reads as its second spot, and the whole config is written to config.yml in the plugin data
 * folder. Non-players and non-operators get false.
 */
package net.evvinia.casino.commands;

import java.io.File;
import java.io.IOException;

import net.evvinia.casino.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetCroupierLocTwoCmd implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player && sender.isOp()){
            Player p = (Player)sender;
            Main.cfg.set("Settings-two.location", p.getWorld().getName() + ", " + p.getLocation().getX() + ", " + p.getLocation().getY() + ", " + p.getLocation().getZ());
            try {
                // A failed save only prints its stack trace; the new value stays in memory and the
                // success message is still sent.
                Main.cfg.save(new File(Main.instance.getDataFolder() + File.separator + "config.yml"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            sender.sendMessage(prefix("sets"));
            return true;
        }
        return false;
    }

    public String prefix(String msg){
        return ChatColor.translateAlternateColorCodes('&', Main.cfg.getString("Messages.prefix") + Main.cfg.getString("Messages." + msg));
    }

}
