// Stands in for Bukkit's org.bukkit.permissions.Permission, written from the plug-in's calls.
package org.bukkit.permissions;

public class Permission {
    private final String name;

    public Permission(String name) {
        this.name = name;
    }
}
