// Stands in for Bukkit's org.bukkit.event.HandlerList, written from the plug-in's calls: the handlers of one event class.
package org.bukkit.event;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class HandlerList {
    private final List<Object[]> handlers = new ArrayList<>();

    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregisterAll(listener);
    }

    public void register(Listener listener, Method method) {
        handlers.add(new Object[] {listener, method});
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler[0] == listener);
    }

    public Listener[] getRegisteredListeners() {
        return handlers.stream().map(handler -> (Listener) handler[0]).toArray(Listener[]::new);
    }

    // Hands the event to the handlers registered before it was fired; one that throws is printed, as Bukkit does.
    public void call(Object event) {
        for (Object[] handler : handlers.toArray(new Object[0][])) {
            try {
                ((Method) handler[1]).invoke(handler[0], event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace(Bukkit.getServer().out);
            }
        }
    }
}
