/*
 * Handles a level command that shows, sets or raises an online player's experience level.
 * onCommand first checks the levelsystem.use permission, then prints a fixed help list when no
 * arguments are given, and otherwise dispatches on the first argument. Reply texts other than the
 * help come from the plugin config, with & turned into the § color prefix and placeholders filled
 * in. The set and add replies also put the target's PermissionsEx prefix in front of the name.
 */
package ru.cysarex.levels.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ru.cysarex.levels.main.Main;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class LevelCommand implements CommandExecutor {

    /**
     * Kept only to read message templates through getConfig().
     */
    private Main plugin;

    public LevelCommand(Main plugin) {
        this.plugin = plugin;
    }


    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {

        // A denied sender gets the configured message and true is returned, so Bukkit adds no
        // usage text.
        if (!sender.hasPermission("levelsystem.use")) {
            String s = plugin.getConfig().getString("messages.level.noperms");
            s = s.replace("&", "§");
            sender.sendMessage(s);
            return true;
        }

        // The help lines are written in the code itself, unlike every other reply, which is read
        // from config.
        if (args.length == 0) {
            sender.sendMessage("§6Level §8| §fПомощь по уровням:");
            sender.sendMessage( " §6• §fПоказать уровень игрока - §6/lvl get [ник]");
            sender.sendMessage( " §6• §fУстановить уровень игроку - §6/lvl set [ник] [уровень]");
            sender.sendMessage( " §6• §fДобавить уровень игроку - §6/lvl add [ник] [уровень]");
            return true;
        }

        // Subcommands match case-insensitively; an unknown one sends nothing and returns false, so
        // Bukkit shows the command's usage.
        switch (args[0].toLowerCase()) {

            case "get":
                // Each subcommand checks its own argument count first and replies with its
                // configured usage message rather than reading a missing argument.
                if (args.length < 2) {
                    String s = plugin.getConfig().getString("messages.level.get.usage");
                    s = s.replace("&", "§");
                    sender.sendMessage(s);
                    break;
                }
                String get = args[1];
                // Bukkit.getPlayer also matches online players by the start of their name, so a
                // partial name can reach a player; only when nothing matches is the offline
                // message sent.
                if (Bukkit.getPlayer(get) == null) {
                    sender.sendMessage(plugin.getConfig().getString("messages.level.offline").replace("&", "§"));
                    break;
                }
                String s = plugin.getConfig().getString("messages.level.get.msg");
                s = s.replace("&", "§").replace("{getLevel}", "§e✭" + Bukkit.getPlayer(get).getLevel());
                sender.sendMessage(s);
                break;
            case "set":
                if (args.length < 3) {
                    String s2 = plugin.getConfig().getString("messages.level.set.usage");
                    s2 = s2.replace("&", "§");
                    sender.sendMessage(s2);
                    break;
                }
                String set = args[1];
                if (Bukkit.getPlayer(set) == null) {
                    sender.sendMessage(plugin.getConfig().getString("messages.level.offline").replace("&", "§"));
                    break;
                }
                // The level is replaced outright, and the progress bar within the level is not
                // touched.
                Bukkit.getPlayer(set).setLevel(Integer.valueOf(args[2]));
                String s3 = plugin.getConfig().getString("messages.level.set.msg");
                // The reply echoes the level and the name exactly as typed, with the prefix looked
                // up in PermissionsEx by that same typed name.
                s3 = s3.replace("&", "§").replace("{setLevel}", "§e" + '✭' + args[2]).replace("{player}", PermissionsEx.getUser(set).getPrefix().replace("&", "§") + set);
                sender.sendMessage(s3);
                break;
            case "add":
                if (args.length < 3) {
                    String s4 = plugin.getConfig().getString("messages.level.add.usage");
                    s4 = s4.replace("&", "§");
                    sender.sendMessage(s4);
                    break;
                }
                String add = args[1];
                if (Bukkit.getPlayer(add) == null) {
                    sender.sendMessage(plugin.getConfig().getString("messages.level.offline").replace("&", "§"));
                    break;
                }
                // The current level is read before setLevel so the new level is old plus argument,
                // e.g. level 5 with "add Steve 3" becomes 8, while a negative number lowers it.
                int nowLevel = Bukkit.getPlayer(add).getLevel();
                Bukkit.getPlayer(add).setLevel(Integer.valueOf(args[2]) + nowLevel);
                String s5 = plugin.getConfig().getString("messages.level.add.msg");
                s5 = s5.replace("&", "§").replace("{addLevel}", "§e" + '✭' + args[2]).replace("{player}", PermissionsEx.getUser(add).getPrefix().replace("&", "§") + add);
                sender.sendMessage(s5);
                break;
            default:
                return false;
        }
        // Every handled path returns true, including the usage and offline replies, so Bukkit
        // prints its usage text only for unknown subcommands.
        return true;
    }
}
