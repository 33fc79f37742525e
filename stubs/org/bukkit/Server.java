// Stand-in for a Minecraft server (not rebuilt here): plain and in-memory. It holds the worlds,
// the online players, the plug-ins, their services and their timers, and prints what reaches
// people on standard output.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final CommandSender console = new CommandSender("console", true);

    /** Starts a server whose plug-ins keep their data folders under folder/plugins. */
    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public World createWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public Player join(String name, Location location, boolean op) {
        Player player = new Player(name, op, location);
        players.put(name, player);
        return player;
    }

    public void quit(String name) {
        Player player = players.remove(name);
        if (player != null) {
            player.closeInventory();
            player.setOnline(false);
        }
    }

    /** The online player of that name, or null. */
    public Player getPlayer(String name) {
        // Exact name only, unlike Bukkit, whose getPlayer also matches a name's start, ignoring
        // case.
        return players.get(name);
    }

    public void broadcastMessage(String message) {
        for (Player player : players.values()) {
            player.receive(message);
        }
        print("[broadcast] " + message);
    }

    /** Runs a command line typed without its slash, as the server does when a player types it. */
    public void dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        String label = words[0].toLowerCase();
        for (Plugin plugin : new ArrayList<>(pluginManager.getPlugins())) {
            PluginCommand command = plugin.getCommand(label);
            // A disabled plug-in's command gives the unknown-command reply here, not Bukkit's
            // disabled-plugin error.
            if (command != null && plugin.isEnabled()) {
                command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
                return;
            }
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    /** Advances the server by that many ticks, 20 a second. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    public void print(String line) {
        System.out.println(line);
    }
}
