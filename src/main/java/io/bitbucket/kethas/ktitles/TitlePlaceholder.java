/*
 * PlaceholderAPI expansion registered under ktitles, so %ktitles_title% resolves to a player's
 * current title with its colour and formatting codes. Any other parameter returns null, which
 * PlaceholderAPI treats as unknown.
 */
package io.bitbucket.kethas.ktitles;

import java.util.Collections;
import java.util.List;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class TitlePlaceholder extends PlaceholderExpansion {
    @Override
    public String onRequest(OfflinePlayer player, String params) {
        if (params.equalsIgnoreCase("title")) {
            if (player != null) {
                KTitles.Title t = KTitles.instance.getPlayerData(player.getUniqueId()).getCurrentTitle();
                // A player without a selected title gets an empty string, so the placeholder
                // disappears.
                return t != null ? t.toString() : "";
            }
        }
        return null;
    }

    @Override
    public String onPlaceholderRequest(Player p, String params) {
        // Online players go through the offline-player path, so both entry points share one
        // lookup.
        return onRequest(Bukkit.getOfflinePlayer(p.getUniqueId()), params);
    }

    @Override
    public String getIdentifier() {
        return "ktitles";
    }

    @Override
    public String getAuthor() {
        return "ExampleDev";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public List<String> getPlaceholders() {
        return Collections.singletonList("title");
    }
}
