// Stand-in for Vault's Economy service: balances kept in memory by player name.
package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Economy {

    private final Map<String, Double> balances = new HashMap<>();

    public double getBalance(OfflinePlayer player) {
        return balances.getOrDefault(player.getName(), 0.0);
    }

    /**
     * Returns nothing and never refuses, even below zero, unlike Vault's withdrawPlayer, which
     * returns an EconomyResponse.
     */
    public void withdrawPlayer(OfflinePlayer player, double amount) {
        balances.merge(player.getName(), -amount, Double::sum);
    }

    public void depositPlayer(String playerName, double amount) {
        balances.merge(playerName, amount, Double::sum);
    }
}
