/*
 * Stores an owner name and a wager amount given at construction, exposed through getters without
 * any setters.
 */
package net.evvinia.casino.utils;

public class BetThree {

    private String owner;
    private double bet;

    public BetThree(String owner, double bet) {
        this.owner = owner;
        this.bet = bet;
    }

    public String getOwner() {
        return owner;
    }

    public double getBet() {
        return bet;
    }
}
