// Stands in for Bukkit's org.bukkit.permissions.PermissionAttachment, written from the plug-in's calls.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionAttachment {
    private final List<PermissionAttachment> holder;
    private final Map<String, Boolean> permissions = new HashMap<>();

    public PermissionAttachment(List<PermissionAttachment> holder) {
        this.holder = holder;
        holder.add(this);
    }

    /**
     * Returns the live map, where Bukkit returns a copy.
     */
    public Map<String, Boolean> getPermissions() {
        return permissions;
    }

    public void setPermission(String name, boolean value) {
        permissions.put(name, value);
    }

    public void remove() {
        holder.remove(this);
    }
}
