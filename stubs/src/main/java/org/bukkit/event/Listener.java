// Stands in for Bukkit's org.bukkit.event.Listener, written from the plug-in's calls.
package org.bukkit.event;

public interface Listener {
}
