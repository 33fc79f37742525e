// Stand-in for the Bukkit API's CommandSender: the console or a player, who receives messages.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class CommandSender {

    private final String name;
    private final boolean op;
    private final List<String> messages = new ArrayList<>();

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void sendMessage(String message) {
        receive(message);
        Bukkit.getServer().print("[" + name + "] " + message);
    }

    /** Keeps a message that reached this sender; a broadcast is printed once, by the server. */
    public void receive(String message) {
        messages.add(message);
    }

    /** Every message that reached this sender, oldest first. */
    public List<String> getMessages() {
        return messages;
    }
}
