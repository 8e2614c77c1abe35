// Stands in for a Bukkit server (and Bukkit's org.bukkit.Server): a console that loads the plug-in named in plugin.yml
// and feeds it what players do, one line at a time (see README.md). The server itself is the console's command sender.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    public final PrintStream out;
    final List<Player> online = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Map<String, Object>> commands;
    private final JavaPlugin plugin;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
        } while (server.run(line == null ? "stop" : line));
    }

    // Loads the plug-in with its data folder in folder/plugins and enables it.
    public Server(File folder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        // Each new server replaces the static one here, whereas Bukkit's setServer refuses a
        // second server.
        Bukkit.server = this;
        PlaceholderAPI.unregisterAll();
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + description.get("name")));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public Player player(String name) {
        return players.computeIfAbsent(name, Player::new);
    }

    // Runs one console line; false once the server has stopped.
    public boolean run(String line) {
        String[] words = line.split(" ", 3);
        try {
            if (line.startsWith("/")) {
                command(this, line.substring(1));
            } else if (words.length > 1 && words[1].startsWith("/")) {
                command(player(words[0]), line.substring(words[0].length() + 2));
            } else {
                switch (words[0]) {
                    case "stop":
                        plugin.onDisable();
                        return false;
                    case "join":
                        online.add(player(words[1]));
                        pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
                        break;
                    case "quit":
                        pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                        online.remove(player(words[1]));
                        break;
                    case "op":
                        player(words[1]).setOp(true);
                        break;
                    case "perm":
                        // A null plug-in works only because this Player ignores it; Bukkit's
                        // addAttachment rejects null.
                        player(words[1]).addAttachment(null).setPermission(words[2], true);
                        break;
                    case "click":
                        click(player(words[1]), Integer.parseInt(words[2]));
                        break;
                    case "show":
                        show(player(words[1]));
                        break;
                    case "papi":
                        out.println(PlaceholderAPI.setPlaceholders(player(words[1]), words[2]));
                        break;
                    case "tick":
                        for (int i = Integer.parseInt(words[1]); i > 0; i--) scheduler.tick();
                        break;
                    default:
                        out.println("Unknown action: " + line);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace(out);
        }
        return true;
    }

    // As Bukkit does, a command that plugin.yml declares goes to the plug-in, and its usage is sent when it returns false.
    private void command(CommandSender sender, String line) {
        // Unlike Bukkit, any permission that plugin.yml sets for a command is never tested here
        // before onCommand runs.
        String[] words = line.split(" ");
        Map<String, Object> command = commands.get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))
                && command.get("usage") != null) {
            sender.sendMessage(command.get("usage").toString().replace("<command>", words[0]));
        }
    }

    // A left click on a slot of the player's open window; unless a handler cancels it, the player takes the item.
    private void click(Player player, int slot) {
        // Bukkit would put the taken stack on the cursor; here it goes straight into the player's
        // inventory, and is lost if that has no empty slot.
        Inventory window = player.getOpenInventory();
        if (window == null) {
            out.println(player.getName() + " has no open window");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, window, slot);
        pluginManager.callEvent(event);
        ItemStack item = window.getItem(slot);
        if (!event.isCancelled() && item != null) {
            window.setItem(slot, null);
            player.getInventory().addItem(item);
        }
    }

    private void show(Player player) {
        Inventory window = player.getOpenInventory();
        out.println(window == null ? "no window open" : "window " + window.getName());
        if (window != null) list(window);
        out.println("inventory");
        list(player.getInventory());
    }

    private void list(Inventory inventory) {
        ItemStack[] items = inventory.getContents();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null) out.println("  " + i + " " + items[i]);
        }
    }

    @Override
    public void sendMessage(String message) {
        // Bukkit's console prints the message bare; here it carries a [console] prefix, which the
        // tests match.
        out.println("[console] " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
