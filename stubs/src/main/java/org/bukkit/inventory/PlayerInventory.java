// Stand-in for the Bukkit API: a player's inventory.
package org.bukkit.inventory;

public interface PlayerInventory {
    int firstEmpty();
}
