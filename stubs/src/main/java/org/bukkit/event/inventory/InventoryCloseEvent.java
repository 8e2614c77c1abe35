// Stands in for Bukkit's org.bukkit.event.inventory.InventoryCloseEvent, written from the plug-in's calls.
package org.bukkit.event.inventory;

import org.bukkit.Bukkit;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public class InventoryCloseEvent {
    private final Inventory inventory;

    public InventoryCloseEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public HandlerList getHandlers() {
        return Bukkit.getPluginManager().getHandlers(InventoryCloseEvent.class);
    }
}
