// Stands in for PlaceholderAPI's me.clip.placeholderapi.PlaceholderAPI, written from the plug-in's calls.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.entity.Player;

public class PlaceholderAPI {
    private static final Pattern PLACEHOLDER = Pattern.compile("%([^_%]+)_([^%]+)%");
    private static final Map<String, PlaceholderExpansion> hooks = new HashMap<>();

    public static void registerPlaceholderHook(String identifier, PlaceholderExpansion expansion) {
        hooks.put(identifier, expansion);
    }

    // A new server starts with no hooks.
    public static void unregisterAll() {
        hooks.clear();
    }

    // Replaces each %identifier_params% with its expansion's answer; one with no answer stays.
    public static String setPlaceholders(Player player, String text) {
        Matcher matcher = PLACEHOLDER.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            PlaceholderExpansion expansion = hooks.get(matcher.group(1));
            String value = expansion == null ? null : expansion.onPlaceholderRequest(player, matcher.group(2));
            matcher.appendReplacement(result, Matcher.quoteReplacement(value == null ? matcher.group() : value));
        }
        return matcher.appendTail(result).toString();
    }
}
