// Stands in for Bukkit's org.bukkit.inventory.Inventory, written from the plug-in's calls.
package org.bukkit.inventory;

import java.util.Arrays;

public class Inventory {
    private final ItemStack[] items;
    private final String name;

    public Inventory(int size, String name) {
        this.items = new ItemStack[size];
        this.name = name;
    }

    // Each stack goes into the first empty slot; what finds none is dropped.
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int slot = Arrays.asList(getContents()).indexOf(null);
            if (slot >= 0) items[slot] = stack;
        }
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getItem(int slot) {
        return getContents()[slot];
    }

    public int getSize() {
        return items.length;
    }

    public String getName() {
        return name;
    }

    // The stacks themselves, so that changing one changes the inventory; a stack spent to 0 is gone.
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[items.length];
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getAmount() > 0) contents[i] = items[i];
        }
        return contents;
    }
}
