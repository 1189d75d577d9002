package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a Bukkit server with a console: loads the plug-in that plugin.yml on the classpath
 * names, puts the players named as arguments online and runs each line typed as a command.
 */
public class Server {

    static final List<Player> players = new ArrayList<>();
    private static JavaPlugin plugin;

    public static void main(String[] args) throws ReflectiveOperationException {
        start(args);
        CommandSender console = new CommandSender() {
            @Override
            public void sendMessage(String message) {
                System.out.println(message);
            }

            @Override
            public boolean hasPermission(String permission) {
                return true;
            }
        };
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            dispatch(console, in.nextLine());
        }
    }

    public static void start(String... names) throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(description);
        players.clear();
        for (String name : names) {
            players.add(new Player(name));
        }
        plugin.onEnable();
    }

    public static void dispatch(CommandSender console, String line) {
        String[] parts = line.split(": ", 2);
        // A line written as "Name: command" runs as that online player, a form the Bukkit console
        // does not have; a name that is not online counts as an unknown command.
        CommandSender sender = parts.length == 2 ? Bukkit.getPlayerExact(parts[0]) : console;
        String[] words = parts[parts.length - 1].trim().replaceFirst("^/", "").split(" +");
        Command command = plugin.getCommand(words[0].toLowerCase());
        if (sender == null || command == null) {
            console.sendMessage("Unknown command");
            return;
        }
        try {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
    }
}
