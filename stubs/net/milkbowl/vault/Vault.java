// Stand-in for the Vault plug-in (not served on Maven Central), as a server runs it with an
// economy and a chat plug-in: on enable it registers the in-memory Economy and Chat services.
package net.milkbowl.vault;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {

    /** The stand-in's plugin.yml. */
    public static final String PLUGIN_YML = "name: Vault\nmain: " + Vault.class.getName() + "\n";

    @Override
    public void onEnable() {
        getServer().getServicesManager().register(Economy.class, new Economy(), this);
        getServer().getServicesManager().register(Chat.class, new Chat(), this);
    }
}
