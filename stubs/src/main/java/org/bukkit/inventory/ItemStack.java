// Stands in for Bukkit's org.bukkit.inventory.ItemStack, written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class ItemStack {
    private final Material type;
    private int amount;
    private short durability;
    private Wool data;
    private String displayName;
    private boolean hasItemMeta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setData(Wool data) {
        this.data = data;
    }

    public void setDurability(short durability) {
        this.durability = durability;
    }

    public boolean hasItemMeta() {
        return hasItemMeta;
    }

    public ItemMeta getItemMeta() {
        ItemMeta meta = new ItemMeta();
        meta.setDisplayName(displayName);
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        displayName = meta.getDisplayName();
        hasItemMeta = true;
    }

    /**
     * Ignores hasItemMeta, so a stack given a nameless meta equals a bare one; Bukkit's equals
     * compares that flag too.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) return false;
        ItemStack other = (ItemStack) o;
        return type == other.type && amount == other.amount && durability == other.durability
                && Objects.equals(displayName, other.displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, displayName);
    }

    @Override
    public String toString() {
        return type + " x" + amount + (displayName == null ? "" : " " + displayName);
    }
}
