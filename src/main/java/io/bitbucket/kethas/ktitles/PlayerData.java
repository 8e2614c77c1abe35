/*
 * Per-player record saved to playerdata.json, holding the UUID, the name and domain of the
 * selected title, and the permission nodes of titles granted to the player. The selected title is
 * kept as a name and domain pair and looked up through the plugin on each call. The live
 * permission attachment is transient, so it is rebuilt on every join.
 */
package io.bitbucket.kethas.ktitles;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.permissions.PermissionAttachment;

public class PlayerData {
    private final UUID uuid;
    private String currentTitle = null;
    private String currentTitleDomain = null;
    public transient PermissionAttachment attachment;
    private List<String> titles = new ArrayList<>();

    public PlayerData(UUID uuid) {
        this.uuid = uuid;
    }

    public void switchToTitle(KTitles.Title title) {
        Player p = getPlayer();
        if (!p.isOnline()) p.sendMessage(KTitles.instance.getConfig().getString("messages.no-permission").replace("&", "§"));
        // Switching needs the title's own node or the wildcard, while a null title skips the check
        // and clears the selection.
        if (title != null) if (!p.hasPermission(title.getPermission()) && !p.hasPermission("ktitles.titles.*")) {
            p.sendMessage(KTitles.instance.getConfig().getString("messages.no-permission").replace("&", "§"));
            return;
        }

        if (title != null) {
            currentTitle = title.getTitle();
            currentTitleDomain = title.getDomain();
        } else {
            currentTitle = null;
            currentTitleDomain = null;
        }
    }

    public Player getPlayer() {
        return Bukkit.getPlayer(uuid);
    }

    public UUID getUUID() {
        return uuid;
    }

    public KTitles.Title getCurrentTitle() {
        // Returns null when no title is set or when the stored pair no longer matches any title.
        if (currentTitle == null || currentTitleDomain == null) return null;
        return KTitles.instance.getTitle(currentTitle, currentTitleDomain);
    }

    public String getTitle() {
        return currentTitle;
    }

    public List<String> getTitles() {
        return titles;
    }
}
