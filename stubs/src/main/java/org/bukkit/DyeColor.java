// Stands in for Bukkit's org.bukkit.DyeColor, written from the plug-in's calls: the colours it names, with Minecraft's wool data values.
package org.bukkit;

public enum DyeColor {
    WHITE(0), ORANGE(1), MAGENTA(2), LIGHT_BLUE(3), YELLOW(4), LIME(5), GRAY(7), SILVER(8), CYAN(9), PURPLE(10),
    BLUE(11), GREEN(13), RED(14), BLACK(15);

    private final int woolData;

    DyeColor(int woolData) {
        this.woolData = woolData;
    }

    public int getWoolData() {
        return woolData;
    }
}
