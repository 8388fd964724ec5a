/*
 * Looks up chat messages under the "message." section of the plugin config, turns '&' color codes
 * into chat colors, and can fill in one placeholder. When the key is absent, each lookup returns
 * an error text naming the missing path instead of a message.
 */
package ca.evravo.simplepoll.utils;

import ca.evravo.simplepoll.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Message {

    private Main main;

    public Message(Main main) {
        this.main = main;
    }

    public String get(String path) {

        if(main.getConfig().contains("message." + path)) {
            String message = main.getConfig().getString("message." + path);
            message = ChatColor.translateAlternateColorCodes('&', message);
            return message;
        } else {
            return "§cError loading message " + path;
        }
    }

    public String get(String path, Player player) {

        if(main.getConfig().contains("message." + path)) {
            String message = main.getConfig().getString("message." + path);
            message = ChatColor.translateAlternateColorCodes('&', message);
            // Colors were already translated, so an '&' inside the player name stays literal text.
            message = message.replace("{player}", player.getName());
            return message;
        } else {
            return "§cError loading message " + path;
        }
    }

    public String get(String path, String from, String to) {

        if(main.getConfig().contains("message." + path)) {
            String message = main.getConfig().getString("message." + path);
            message = ChatColor.translateAlternateColorCodes('&', message);
            // The braces are added here, so from "votes" replaces every {votes}.
            message = message.replace("{" + from + "}", to);
            return message;
        } else {
            return "§cError loading message " + path;
        }
    }
}
