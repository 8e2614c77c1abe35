// Stands in for Bukkit's org.bukkit.plugin.PluginManager, written from the plug-in's calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final Map<Class<?>, HandlerList> handlers = new HashMap<>();
    private final List<Permission> permissions = new ArrayList<>();

    public HandlerList getHandlers(Class<?> eventClass) {
        return handlers.computeIfAbsent(eventClass, c -> new HandlerList());
    }

    // Each @EventHandler method handles the event class of its one parameter.
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                method.setAccessible(true);
                getHandlers(method.getParameterTypes()[0]).register(listener, method);
            }
        }
    }

    public void unregisterAll(Listener listener) {
        for (HandlerList list : handlers.values()) list.unregister(listener);
    }

    public void callEvent(Object event) {
        getHandlers(event.getClass()).call(event);
    }

    public void addPermission(Permission permission) {
        permissions.add(permission);
    }

    // PlaceholderAPI is the one other plug-in: its stand-in comes with this server.
    public boolean isPluginEnabled(String name) {
        return name.equals("PlaceholderAPI");
    }
}
