/*
 * Handles the three title commands the plugin routes here: creating a title, opening the colour
 * menu and opening the titles menu. Returning false makes Bukkit print the command's usage, and
 * returning true does not.
 */
package io.bitbucket.kethas.ktitles;

import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands {
    public static boolean titleCreate(CommandSender sender, List<String> args) {
        if (args.isEmpty())
            return false;

        // Arguments are joined with single spaces, so /titlecreate Dark Lord gives the name "Dark
        // Lord".
        StringBuilder name = new StringBuilder();
        name.append(args.get(0));

        for (int i = 1; i < args.size(); i++) {
            name.append(" ").append(args.get(i));
        }

        if (sender instanceof Player) {
            KTitles.Title title = KTitles.instance.createTitle(name.toString(), (Player)sender);
            // On success the node is granted on the live attachment for this session and also
            // stored in the player's title list, which onJoin replays on later logins.
            // switchToTitle then checks that node, so the grant must come first.
            if (title != null) {
                KTitles.instance.getPlayerData(((Player)sender).getUniqueId()).attachment.setPermission(title.getPermission(), true);
                KTitles.instance.getPlayerData(((Player)sender).getUniqueId()).getTitles().add(title.getPermission());
                KTitles.instance.getPlayerData(((Player)sender).getUniqueId()).switchToTitle(title);
            }
        } else {
            // Console-made titles go into a fixed domain and, unlike player titles, skip the
            // blacklist and token checks.
            if (KTitles.instance.addTitle(name.toString(), "server.t"))
                sender.sendMessage("great success!");
            else
                sender.sendMessage("");
        }
        return true;
    }

    public static boolean titleColor(CommandSender sender, List<String> args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("only for players!");
            return false;
        }

        PlayerData playerData = KTitles.instance.getPlayerData(((Player)sender).getUniqueId());

        // The colour menu edits the current title, so it is only opened when one is set.
        if (playerData.getCurrentTitle() == null)
            sender.sendMessage(KTitles.instance.getConfig().getString("messages.no-title").replace('&', '§'));
        else
            KTitles.openColorGUI((Player)sender);

        return true;
    }

    public static boolean titles(CommandSender sender, List<String> args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("only for players!");
            return false;
        }

        new TitlesGUI(0).open((Player)sender);

        return true;
    }
}
