/*
 * Main plugin class, which holds every title and every player's record in memory, saves both as
 * pretty-printed JSON in the data folder and keeps Bukkit permissions in step with them. Each
 * title owns the permission node built by getPermission, and owning a title means holding that
 * node. The node is granted through a per-player attachment made on join and replayed from the
 * stored list. Commands are dispatched to Commands, and the other classes reach the plugin through
 * the static instance, which is set in onEnable and cleared in onDisable.
 */
package io.bitbucket.kethas.ktitles;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class KTitles extends JavaPlugin implements Listener {
    public static KTitles instance;
    /**
     * One shared menu serves every player, and each open call builds its own inventory and
     * listener.
     */
    private static ColorGUI colorGUI = new ColorGUI();

    private String titleTokenName;
    private List<Title> titles = new ArrayList<>();
    private Gson gson;

    private List<PlayerData> players = new ArrayList<>();

    public static void openColorGUI(Player player) {
        colorGUI.open(player);
    }

    public void onEnable() {
        instance = this;
        getServer().getPluginManager().registerEvents(this, this);

        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        builder.serializeNulls();
        // serializeNulls keeps a cleared current title written out as null instead of dropping the
        // field.
        gson = builder.create();

        // Writes the bundled config.yml only when none exists, so edits are left in place.
        saveResource("config.yml", false);

        File titleFile = new File(getDataFolder(), "titles.json");
        if (!titleFile.exists()) {
            try {
                titleFile.createNewFile();
                // Saving the still-empty list writes [] so the load just below finds a JSON array
                // instead of an empty file.
                saveTitles();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loadTitles();

        File playersFile = new File(getDataFolder(), "playerdata.json");
        if (!playersFile.exists()) {
            try {
                playersFile.createNewFile();
                savePlayerData();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        loadPlayerData();

        titleTokenName = getConfig().getString("item.title-token-display-name").replace('&', '§');

        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            PlaceholderAPI.registerPlaceholderHook("ktitles", new TitlePlaceholder());
        }

        // periodic autosave (delay and period are in ticks)
        getServer().getScheduler().runTaskTimer(this, () -> {
            getLogger().info("Saving files...");
            saveTitles();
            savePlayerData();
        }, 10 * 60 * 20, 10 * 60 * 20);
    }

    public void onDisable() {
        instance = null;
        getLogger().info("Saving files...");

        saveTitles();
        savePlayerData();
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        // A first join creates a blank record. The attachment is made again on every join because
        // the field is transient and never saved.
        if (getPlayerData(e.getPlayer().getUniqueId()) == null)
            players.add(new PlayerData(e.getPlayer().getUniqueId()));
        getPlayerData(e.getPlayer().getUniqueId()).attachment = e.getPlayer().addAttachment(this);
        // Re-grants each stored title node, so titles from earlier sessions are usable again.
        for (String permission : getPlayerData(e.getPlayer().getUniqueId()).getTitles()) {
            getPlayerData(e.getPlayer().getUniqueId()).attachment.setPermission(permission, true);
        }
    }

    @EventHandler
    public void onExit(PlayerQuitEvent e) {
        // Relies on the record and attachment made in onJoin, and removing the attachment drops
        // the nodes granted for this session.
        getPlayerData(e.getPlayer().getUniqueId()).attachment.remove();
        getPlayerData(e.getPlayer().getUniqueId()).attachment = null;
    }

    /**
     * Linear search by UUID that returns null for a player who has never joined.
     */
    public PlayerData getPlayerData(UUID uuid) {
        for (PlayerData p : players) {
            if (p.getUUID().equals(uuid)) return p;
        }
        return null;
    }

    public void loadPlayerData() {
        File f = new File(getDataFolder(), "playerdata.json");
        try (FileReader reader = new FileReader(f)) {
            // Arrays.asList is fixed-size, so it is copied into an ArrayList that onJoin can add
            // to. The whole list is replaced, so records held from before the load are no longer
            // the ones saved.
            players = new ArrayList<>(Arrays.asList(gson.fromJson(reader, PlayerData[].class)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void savePlayerData() {
        File playerDataFile = new File(getDataFolder(), "playerdata.json");
        try {
            // The file is deleted and recreated, then the whole array is written in one call.
            playerDataFile.delete();
            playerDataFile.createNewFile();
            FileWriter writer = new FileWriter(playerDataFile);
            writer.write(gson.toJson(players.toArray(new PlayerData[0]), PlayerData[].class));
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadTitles() {
        try (FileReader reader = new FileReader(new File(getDataFolder(), "titles.json"))) {
            // Copied into an ArrayList for the same reason as the player records, so addTitle and
            // createTitle can append.
            titles = new ArrayList<>(Arrays.asList(gson.fromJson(reader, Title[].class)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Registers a permission node with the server for each loaded title.
        for (Title t : titles) {
            getServer().getPluginManager().addPermission(new Permission(t.getPermission()));
        }
    }

    public void saveTitles() {
        File file = new File(getDataFolder(), "titles.json");
        String json = gson.toJson(titles.toArray(new Title[0]), Title[].class);
        try {
            file.delete();
            file.createNewFile();
            FileWriter writer = new FileWriter(file);
            writer.write(json);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean addTitle(String name, String domain) {
        Title t;

        try {
            // A new title starts white with no formatting, and any exception from the constructor,
            // such as the one for a name already taken in this domain, is reported as false.
            t = new Title(name, ChatColor.WHITE, ChatColor.RESET, domain);
        } catch (Exception e) {
            return false;
        }

        titles.add(t);
        getServer().getPluginManager().addPermission(new Permission(t.getPermission()));
        return true;
    }

    /**
     * Uses the player's name as the domain and tells the player the outcome.
     */
    public boolean addTitle(String name, Player player) {
        boolean result = addTitle(name, player.getName());
        if (result) {
            player.sendMessage(getConfig().getString("messages.title-created").replace('&', '§'));
        } else {
            player.sendMessage(getConfig().getString("messages.duplicate-title").replace('&', '§'));
        }

        return result;
    }

    public Title createTitle(String name, Player player) {
        if (!player.hasPermission("ktitles.blacklist.bypass")) {
            // The blacklist match is a case-insensitive substring test, so the word "foo" rejects
            // "MyFOObar".
            for (String s : getConfig().getStringList("blacklisted-words")) {
                if (name.toLowerCase().contains(s.toLowerCase())) {
                    player.sendMessage(getConfig().getString("messages.contains-blacklisted-word").replace('&', '§'));
                    return null;
                }
            }
        }

        Title title = null;
        try {
            // Duplicate names in the player's domain are rejected here, before any token is spent.
            title = new Title(name, ChatColor.WHITE, ChatColor.RESET, player.getName());
        } catch (Exception e) {
            player.sendMessage(getConfig().getString("messages.duplicate-title").replace('&', '§'));
            return null;
        }

        boolean create = false;

        // Creation is free when the config does not require tokens or the player has the bypass
        // node, and otherwise one token must be found.
        if (!getConfig().getBoolean("item.required") || player.hasPermission("ktitles.item.bypass")) {
            create = true;
        } else {
            for (ItemStack itemStack : player.getInventory().getContents()) {
                if (itemStack == null) continue;
                if (!itemStack.hasItemMeta()) continue;

                // A token is any stack whose display name equals the configured token name,
                // whatever its material, and one is taken only from the first match.
                if (titleTokenName.equals(itemStack.getItemMeta().getDisplayName())) {
                    itemStack.setAmount(itemStack.getAmount() - 1);

                    create = true;
                    break;
                }
            }

            if (!create) {
                player.sendMessage(getConfig().getString("messages.no-title-create-token").replace('&', '§'));
            }
        }

        // The title is added to the list here, and the caller grants its node through the player's
        // attachment.
        if (create) {
            player.sendMessage(getConfig().getString("messages.title-created").replace('&', '§'));
            titles.add(title);
            return title;
        } else {
            return null;
        }
    }

    public Title getTitle(String name, String domain) {
        for (Title t : titles) {
            // Names must match exactly, while domains are compared ignoring case.
            if (t.title.equals(name) && t.domain.equalsIgnoreCase(domain)) {
                return t;
            }
        }
        return null;
    }

    public List<Title> getTitlesAvailableToPlayer(Player player) {
        ArrayList<Title> available = new ArrayList<>();

        // A title is listed when the player holds its own node or the wildcard node.
        for (Title title : titles) {
            if (player.hasPermission(title.getPermission())) {
                available.add(title);
            } else {
                if (player.hasPermission("ktitles.titles.*")) {
                    available.add(title);
                }
            }
        }

        return available;
    }

    /**
     * Each command name is handled here. titledebug gives the sender 32 token papers, and anything
     * unmatched or lacking permission goes to the default handler.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("titlecreate")) {
            return Commands.titleCreate(sender, Arrays.asList(args));
        } else if (command.getName().equalsIgnoreCase("titlecolor")) {
            return Commands.titleColor(sender, Arrays.asList(args));
        } else if (command.getName().equalsIgnoreCase("titles")) {
            return Commands.titles(sender, Arrays.asList(args));
        } else if (command.getName().equalsIgnoreCase("titledebug")) {
            if (sender.hasPermission("ktitle.debug")) {
                ItemStack stack = new ItemStack(Material.PAPER, 32);
                ItemMeta meta = stack.getItemMeta();
                meta.setDisplayName(titleTokenName);
                stack.setItemMeta(meta);

                if (sender instanceof Player)
                    ((Player) sender).getInventory().addItem(stack);
                return true;
            }
        }

        return super.onCommand(sender, command, label, args);
    }

    /**
     * An inner, non-static class, so the constructor can check for duplicates in the enclosing
     * plugin's list. A title is identified by its name plus its domain, and that pair is what
     * PlayerData stores.
     */
    public class Title {
        private String title;
        private ChatColor color = ChatColor.WHITE;
        private ChatColor formatting = ChatColor.RESET;
        private String domain;

        public Title(String title, ChatColor color, ChatColor formatting, String domain) throws Exception {
            // Runs of newline, carriage return, tab and section sign are removed, so "A§cB"
            // becomes "AcB" and a name cannot carry its own colour codes. The duplicate check uses
            // the cleaned name.
            title = title.replaceAll("[\n\r\t§]+", "");

            this.title = title;
            this.domain = domain;

            if (KTitles.this.getTitle(title, domain) != null) {
                throw new Exception("TITLE ALREADY EXISTS");
            }

            // A formatting code, RESET or MAGIC given as the colour returns early, leaving both
            // defaults, white and RESET.
            if (Arrays.asList(ChatColor.RESET, ChatColor.ITALIC, ChatColor.STRIKETHROUGH, ChatColor.UNDERLINE, ChatColor.BOLD, ChatColor.MAGIC).contains(color)) {
                return;
            }
            this.color = color;

            // Formatting is kept only when it is not RESET or one of the four styles listed. When
            // a colour and RESET are passed, as addTitle and createTitle do, the colour is stored
            // and formatting stays RESET.
            if (Arrays.asList(ChatColor.RESET, ChatColor.ITALIC, ChatColor.STRIKETHROUGH, ChatColor.UNDERLINE, ChatColor.BOLD).contains(formatting)) {
                return;
            }
            this.formatting = formatting;
        }

        public String getPermission() {
            // Domain "Steve" with title "Dark Lord" gives ktitles.titles.Steve.dark_lord, and the
            // domain keeps its case.
            return "ktitles.titles." + domain + "." + title.toLowerCase().replace(' ', '_');
        }

        public String toString() {
            // RESET adds nothing, so a plain white title renders as the white code followed by the
            // name.
            String format = formatting == ChatColor.RESET ? "" : formatting.toString();
            return color.toString() + format + title;
        }

        public void setColor(ChatColor color) {
            // Only colour codes are accepted, and formats and RESET are ignored.
            if (!color.isColor()) return;
            this.color = color;
        }

        public void setFormatting(ChatColor format) {
            // Accepts any formatting code, MAGIC included, or RESET to clear it.
            if (!format.isFormat() && format != ChatColor.RESET) return;
            this.formatting = format;
        }

        public String getTitle() {
            return title;
        }

        public String getDomain() {
            return domain;
        }
    }
}
