// Stands in for Bukkit's org.bukkit.command.CommandSender, written from the plug-in's calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
