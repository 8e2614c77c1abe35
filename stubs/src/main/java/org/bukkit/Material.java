// Stands in for Bukkit's org.bukkit.Material, written from the plug-in's calls.
package org.bukkit;

public enum Material {
    PAPER, WOOL, BARRIER, THIN_GLASS, ARROW
}
