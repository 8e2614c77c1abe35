// Stands in for Bukkit's org.bukkit.OfflinePlayer, written from the plug-in's calls.
package org.bukkit;

import java.util.UUID;

public class OfflinePlayer {
    private final UUID uuid;

    public OfflinePlayer(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUniqueId() {
        return uuid;
    }
}
