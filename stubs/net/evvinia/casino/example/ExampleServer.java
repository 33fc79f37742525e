// Example start: does a server's part and no more. It makes the world "world", loads the Vault
// stand-in and then the casino plug-in from its plugin.yml, with data under target/server, and
// reads actions from standard input, one a line (see the README).
package net.evvinia.casino.example;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.evvinia.casino.Main;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class ExampleServer {

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("target/server"));
        World world = server.createWorld("world");
        server.getPluginManager().loadPlugin(new ByteArrayInputStream(Vault.PLUGIN_YML.getBytes(StandardCharsets.UTF_8)));
        Plugin casino = server.getPluginManager().loadPlugin(Main.class.getResourceAsStream("/plugin.yml"));
        Economy economy = server.getServicesManager().getRegistration(Economy.class).getProvider();
        Chat chat = server.getServicesManager().getRegistration(Chat.class).getProvider();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            String[] w = line.trim().split("\\s+");
            if (w.length < 2) {
                continue;
            }
            Player player = server.getPlayer(w[1]);
            if (w[0].equals("join") && w.length >= 5) {
                server.join(w[1], new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])),
                        w.length > 5 && w[5].equals("op"));
            } else if (w[0].equals("quit")) {
                server.quit(w[1]);
            } else if (w[0].equals("money") && w.length == 3) {
                economy.depositPlayer(w[1], Double.parseDouble(w[2]));
            } else if (w[0].equals("prefix") && player != null && w.length == 3) {
                chat.setPlayerPrefix(player, w[2]);
            } else if (w[0].equals("balance")) {
                server.print("[" + w[1] + "] balance " + economy.getBalance(() -> w[1]));
            } else if (w[0].equals("wait")) {
                server.tick(Integer.parseInt(w[1]) * 20);
            } else if (w[1].startsWith("/")) {
                CommandSender sender = w[0].equals("console") ? server.getConsoleSender() : server.getPlayer(w[0]);
                if (sender != null) {
                    server.dispatchCommand(sender, line.trim().substring(line.trim().indexOf('/') + 1));
                }
            } else if (server.getPlayer(w[0]) != null) {
                Player actor = server.getPlayer(w[0]);
                if (w[1].equals("move") && w.length == 5) {
                    actor.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4])));
                } else if (w[1].equals("click") && w.length == 3) {
                    actor.click(Integer.parseInt(w[2]));
                } else if (w[1].equals("close")) {
                    actor.closeInventory();
                }
            }
        }
        server.getPluginManager().disablePlugin(casino);
    }
}
