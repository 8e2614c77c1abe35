// Stands in for Bukkit's org.bukkit.entity.Player, written from the plug-in's calls: an offline-mode player of the console server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends OfflinePlayer implements CommandSender {
    private final String name;
    private final List<PermissionAttachment> attachments = new ArrayList<>();
    private final Inventory inventory = new Inventory(36, "Inventory");
    private Inventory openInventory;
    private boolean op;

    public Player(String name) {
        super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Unset names fall back to op here; Bukkit first applies a registered permission's own
        // default.
        Boolean value = null;
        for (PermissionAttachment attachment : attachments) {
            value = attachment.getPermissions().getOrDefault(name, value);
        }
        return value != null ? value : op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isOnline() {
        return Bukkit.getPlayer(getUniqueId()) == this;
    }

    public PermissionAttachment addAttachment(JavaPlugin plugin) {
        return new PermissionAttachment(attachments);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
    }

    public void closeInventory() {
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, openInventory));
        openInventory = null;
    }

    /**
     * Null with no window open, where Bukkit gives a view of the player's own inventory.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }
}
