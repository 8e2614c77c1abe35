// Stands in for Bukkit's org.bukkit.inventory.meta.ItemMeta, written from the plug-in's calls.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
