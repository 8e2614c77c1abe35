/*
 * Base for chest menus, where a subclass fills the inventory in onCreate and reacts to clicks in
 * onItemClicked. open builds a fresh inventory of rows times 9 slots, fills it and shows it. It
 * then registers a listener for that player and that opening alone, which forwards the player's
 * clicks and unregisters itself when the player closes a view with this menu's name.
 */
package io.bitbucket.kethas.ktitles;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public abstract class InvGUI {
    protected String name;
    protected int rows;

    @FunctionalInterface
    protected interface Canceller {
        void setCancelled(boolean cancelled);
    }

    public InvGUI(String name, int rows) {
        // & becomes the section sign so config-style colour codes in the menu name render.
        this.name = name.replace('&', '§');
        this.rows = rows;
    }

    protected abstract void onCreate(Inventory inventory);

    protected abstract void onItemClicked(Inventory inventory, Player player, int slot, ItemStack itemStack, boolean isLeftClick, boolean isShiftClick, Canceller canceller);

    protected void onItemClicked(InventoryClickEvent e) {
        // The event's setCancelled is passed as the Canceller, so subclasses can cancel without
        // seeing the event.
        onItemClicked(e.getClickedInventory(), (Player)e.getWhoClicked(), e.getSlot(), e.getCurrentItem(), e.isLeftClick(), e.isShiftClick(), e::setCancelled);
    }

    protected Inventory createInventory(Player player) {
        return Bukkit.createInventory(null, rows * 9, name);
    }

    public void open(Player player) {
        Inventory inventory = createInventory(player);
        onCreate(inventory);

        Listener listener = new Listener() {
            // Set once the menu closes, so both handlers ignore anything still delivered after
            // unregistering.
            boolean cancelled = false;

            @EventHandler
            public void onItemClicked(InventoryClickEvent e) {
                if (cancelled) return;

                // Every click by this player is forwarded, whichever inventory it lands in, and
                // subclasses tell items apart by comparing stacks.
                if (e.getWhoClicked().getUniqueId().equals(player.getUniqueId()))
                    InvGUI.this.onItemClicked(e);
            }

            @EventHandler
            public void onClosed(InventoryCloseEvent e) {
                if (cancelled) return;

                // Closes are matched by name, so two menus with the same name cannot be told apart
                // here.
                if (e.getPlayer().getUniqueId().equals(player.getUniqueId()) && e.getInventory().getName().equals(name)) {
                    cancelled = true;
                    HandlerList.unregisterAll(this);
                }
            }
        };

        // Registration comes after the previous view is closed and the new one opened, so that
        // earlier close never reaches this listener and cannot unregister it at once.
        if (player.getOpenInventory() != null)
            player.closeInventory();

        player.openInventory(inventory);
        Bukkit.getServer().getPluginManager().registerEvents(listener, KTitles.instance);
    }
}
