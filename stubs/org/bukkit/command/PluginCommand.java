// Stand-in for the Bukkit API's PluginCommand: a command declared in a plug-in's plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String usage) {
        super(usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender is shown the usage, as a server does. */
    public void execute(CommandSender sender, String label, String[] args) {
        // Bukkit tests the permission first; this stub doesn't.
        if (executor != null && !executor.onCommand(sender, this, label, args) && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
    }
}
