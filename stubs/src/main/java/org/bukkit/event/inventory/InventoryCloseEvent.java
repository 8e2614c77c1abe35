// Stands in for Bukkit's org.bukkit.event.inventory.InventoryCloseEvent, written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {
    private final Player player;
    private final Inventory inventory;

    public InventoryCloseEvent(Player player, Inventory inventory) {
        this.player = player;
        this.inventory = inventory;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Can be null here when closeInventory runs with no window open; Bukkit's close event always
     * has an inventory.
     */
    public Inventory getInventory() {
        return inventory;
    }
}
