// Stands in for Bukkit's org.bukkit.material.Wool, written from the plug-in's calls.
package org.bukkit.material;

import org.bukkit.DyeColor;

public class Wool {
    private final DyeColor color;

    public Wool() {
        this(DyeColor.WHITE);
    }

    public Wool(DyeColor color) {
        this.color = color;
    }

    public DyeColor getColor() {
        return color;
    }
}
