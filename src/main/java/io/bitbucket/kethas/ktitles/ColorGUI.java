/*
 * Builds a four-row chest menu of wool blocks and one glass pane that recolour or reformat the
 * clicking player's current title. The constructor fills two insertion-ordered maps from ItemStack
 * to ChatColor, one for colours and one for formatting codes, and makes a barrier that acts as a
 * close button. onCreate lays the map keys out in that order. onItemClicked looks the clicked
 * stack up in the same maps, so a click only takes effect when the clicked item equals a stored
 * key, display name included.
 */
package io.bitbucket.kethas.ktitles;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.Wool;

public class ColorGUI extends InvGUI {
    public ColorGUI() {
        super("Title Color", 4);
        // The barrier is matched with equals on click, so its display name must stay exactly as
        // set here.
        closeStack = new ItemStack(Material.BARRIER);
        ItemMeta closeMeta = closeStack.getItemMeta();
        closeMeta.setDisplayName("Close");
        closeStack.setItemMeta(closeMeta);

        // Each of the 16 colour constants gets the wool whose dye is the nearest match, and
        // formatting constants fall to the default branch and are skipped. DARK_BLUE and BLUE
        // share blue wool, as DARK_RED and RED share red, and these pairs stay distinct map keys
        // only through their display names.
        for (ChatColor chatColor : ChatColor.values()) {
            ItemStack stack = new ItemStack(Material.WOOL);
            Wool wool = new Wool();

            switch(chatColor) {
                case BLACK:
                    wool = new Wool(DyeColor.BLACK);
                    break;
                case DARK_BLUE:
                    wool = new Wool(DyeColor.BLUE);
                    break;
                case DARK_GREEN:
                    wool = new Wool(DyeColor.GREEN);
                    break;
                case DARK_AQUA:
                    wool = new Wool(DyeColor.CYAN);
                    break;
                case DARK_RED:
                    wool = new Wool(DyeColor.RED);
                    break;
                case DARK_PURPLE:
                    wool = new Wool(DyeColor.PURPLE);
                    break;
                case GOLD:
                    wool = new Wool(DyeColor.ORANGE);
                    break;
                case GRAY:
                    wool = new Wool(DyeColor.SILVER);
                    break;
                case DARK_GRAY:
                    wool = new Wool(DyeColor.GRAY);
                    break;
                case BLUE:
                    wool = new Wool(DyeColor.BLUE);
                    break;
                case GREEN:
                    wool = new Wool(DyeColor.LIME);
                    break;
                case AQUA:
                    wool = new Wool(DyeColor.LIGHT_BLUE);
                    break;
                case RED:
                    wool = new Wool(DyeColor.RED);
                    break;
                case LIGHT_PURPLE:
                    wool = new Wool(DyeColor.MAGENTA);
                    break;
                case YELLOW:
                    wool = new Wool(DyeColor.YELLOW);
                    break;
                case WHITE:
                    wool = new Wool(DyeColor.WHITE);
                    break;
                default:
                    continue;
            }

            stack.setData(wool);
            // Legacy wool colour is carried in the item's data value, so the durability is set to
            // the dye's wool data as well as the MaterialData.
            stack.setDurability((short)wool.getColor().getWoolData());

            ItemMeta meta = stack.getItemMeta();
            // The name is prefixed by the constant's own code, so GOLD shows the word GOLD written
            // in gold, and this name is what keeps each key unique.
            meta.setDisplayName(chatColor + chatColor.name());
            stack.setItemMeta(meta);

            colors.put(stack, chatColor);
        }

        // A second pass over the same constants picks out BOLD, STRIKETHROUGH, UNDERLINE, ITALIC
        // and RESET, giving 5 formatting items after the 16 colours, 21 in all. MAGIC and the
        // colours fall to the default branch.
        for (ChatColor chatColor : ChatColor.values()) {
            ItemStack stack = new ItemStack(Material.WOOL);
            Wool wool = new Wool();

            switch(chatColor) {
                case BOLD:
                    wool = new Wool(DyeColor.BLACK);
                    break;
                case STRIKETHROUGH:
                    wool = new Wool(DyeColor.GRAY);
                    break;
                case UNDERLINE:
                    wool = new Wool(DyeColor.SILVER);
                    break;
                case ITALIC:
                    wool = new Wool(DyeColor.WHITE);
                    break;
                // RESET keeps the blank Wool so the two lines below have data to read, and is then
                // swapped for a glass pane.
                case RESET:
                    break;
                default:
                    continue;
            }

            stack.setData(wool);
            stack.setDurability((short)wool.getColor().getWoolData());

            // The replacement stack is created fresh, so the data and durability set above do not
            // carry over to the pane.
            if (chatColor == ChatColor.RESET)
                stack = new ItemStack(Material.THIN_GLASS);

            ItemMeta meta = stack.getItemMeta();
            meta.setDisplayName(chatColor + chatColor.name());
            stack.setItemMeta(meta);

            formatting.put(stack, chatColor);
        }
    }

    private ItemStack closeStack;
    private Map<ItemStack, ChatColor> colors = new LinkedHashMap<>();
    private Map<ItemStack, ChatColor> formatting = new LinkedHashMap<>();

    @Override
    protected void onCreate(Inventory inventory) {
        // addItem fills the first free slots in map order, with the colours in slots 0 to 15 and
        // the formatting items in 16 to 20.
        inventory.addItem(colors.keySet().toArray(new ItemStack[0]));
        inventory.addItem(formatting.keySet().toArray(new ItemStack[0]));

        // With 4 rows this is slot 35, the bottom-right corner, well past the 21 items added
        // above.
        inventory.setItem((rows * 9) - 1, closeStack);
    }

    @Override
    protected void onItemClicked(Inventory inventory, Player player, int slot, ItemStack itemStack, boolean isLeftClick, boolean isShiftClick, Canceller canceller) {
        // Every click is cancelled so no item can be taken out of the menu or put into it.
        canceller.setCancelled(true);

        if (closeStack.equals(itemStack)) {
            player.closeInventory();
        } else if (colors.containsKey(itemStack)) {
            // Title.setColor and setFormatting ignore values of the wrong kind, and the change is
            // made on the Title held in the plugin's list, so it is written out with the next
            // titles save.
            KTitles.instance.getPlayerData(player.getUniqueId()).getCurrentTitle().setColor(colors.get(itemStack));
        } else if (formatting.containsKey(itemStack)) {
            KTitles.instance.getPlayerData(player.getUniqueId()).getCurrentTitle().setFormatting(formatting.get(itemStack));
        }
    }
}
