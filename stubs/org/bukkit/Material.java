// Stand-in for the Bukkit API's Material: the item types that the plug-in uses.
package org.bukkit;

public enum Material {
    ORANGE_STAINED_GLASS_PANE,
    BARRIER,
    LEGACY_WATCH,
    PLAYER_HEAD
}
