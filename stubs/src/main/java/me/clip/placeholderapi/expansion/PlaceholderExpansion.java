// Stands in for PlaceholderAPI's me.clip.placeholderapi.expansion.PlaceholderExpansion, written from the plug-in's calls.
package me.clip.placeholderapi.expansion;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class PlaceholderExpansion {
    /**
     * Abstract here; PlaceholderAPI gives both request methods default bodies.
     */
    public abstract String onRequest(OfflinePlayer player, String params);

    public abstract String onPlaceholderRequest(Player player, String params);

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public abstract List<String> getPlaceholders();
}
