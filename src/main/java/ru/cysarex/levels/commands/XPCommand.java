/*
 * Handles an XP command that shows, sets or adds experience points within a player's current
 * level. Bukkit keeps progress as a 0–1 fraction of getExpToLevel(), so the command turns points
 * into that fraction when storing them and back into points when reading them. After set or add,
 * checkPlayer moves any overflow into extra levels. Targets are found by exact name, replies come
 * from config with & mapped to §, and the help list is fixed in the code.
 */
package ru.cysarex.levels.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import ru.cysarex.levels.main.Main;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class XPCommand implements CommandExecutor {

    /**
     * Used only to read message templates through getConfig().
     */
    private Main plugin;

    public XPCommand(Main plugin) {
        this.plugin = plugin;
    }

    // Levels the player up while the bar is full, carrying the overflow into each new level
    private void checkPlayer(Player p) {
        // max is the point cost of the current level, and exp is the points already held, rebuilt
        // by scaling the stored fraction.
        int max = p.getExpToLevel();
        int exp = (int) (p.getExp() * max);
        // Leftover points are rescaled by the next level's requirement, e.g. 50 points against 42
        // leaves 8 of the new level's total, until they no longer fill a level.
        while (exp >= max) {
            exp -= max;
            p.setLevel(p.getLevel() + 1);
            max = p.getExpToLevel();
            // max is reread after each level-up because the cost changes with the level, and the
            // bar is stored again as a fraction of that new cost; if the loop never runs, the bar
            // is left as it was.
            p.setExp((float) exp / max);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args) {
        if (!sender.hasPermission("levelsystem.use")) {
            String s = plugin.getConfig().getString("messages.xp.noperms");
            s = s.replace("&", "§");
            sender.sendMessage(s);
            return true;
        }

        if (args.length == 0) {
            sender.sendMessage("§6XP §8| §fПомощь по уровням:");
            sender.sendMessage( " §6• §fПоказать XP игрока - §6/xp get [ник]");
            sender.sendMessage( " §6• §fУстановить XP игроку - §6/xp set [ник] [xp]");
            sender.sendMessage( " §6• §fДобавить XP игроку - §6/xp add [ник] [xp]");
            return true;
        }

        switch (args[0].toLowerCase()){

            case "get":
                if (args.length < 2) {
                    String s = plugin.getConfig().getString("messages.xp.get.usage");
                    s = s.replace("&", "§");
                    sender.sendMessage(s);
                    break;
                }
                String get = args[1];
                // Unlike the level command, getPlayerExact needs the full name, so a partial name
                // gets the offline message.
                Player p1 = Bukkit.getPlayerExact(get);
                if (p1 == null) {
                    sender.sendMessage(plugin.getConfig().getString("messages.xp.offline").replace("&", "§"));
                    break;
                }
                float exp2 = p1.getExp();
                int max = p1.getExpToLevel();
                String s1 = plugin.getConfig().getString("messages.xp.get.msg");
                // Progress is shown as whole points over the level cost, e.g. a fraction of 0.5
                // with 42 needed prints 21, then a § color code, "/", a second § code, and 42.
                s1 = s1.replace("&", "§").replace("{getExp}", (int) Math.floor(exp2 * max) + "§f/§e" + max);
                sender.sendMessage(s1);
                break;
            case "set":
                if (args.length < 3) {
                    String s2 = plugin.getConfig().getString("messages.xp.set.usage");
                    s2 = s2.replace("&", "§");
                    sender.sendMessage(s2);
                    break;
                }
                String set = args[1];
                Player p2 = Bukkit.getPlayerExact(set);
                if (p2 == null) {
                    sender.sendMessage(plugin.getConfig().getString("messages.xp.offline").replace("&", "§"));
                    break;
                }
                // Set replaces only the points inside the current level and keeps the level, e.g.
                // "set Steve 30" with 42 needed stores 30/42 of the bar.
                float exp3 = Integer.parseInt(args[2]);
                String s3 = plugin.getConfig().getString("messages.xp.set.msg");
                s3 = s3.replace("&", "§").replace("{setExp}", "§e" + args[2] + "XP").replace("{player}", PermissionsEx.getUser(p2).getPrefix().replace("&", "§") + p2.getName());
                // The reply goes out before the update and echoes the typed amount, not the
                // resulting level or bar.
                sender.sendMessage(s3);
                p2.setExp(exp3 / p2.getExpToLevel());
                checkPlayer(p2);
                break;
            case "add":
                if (args.length < 3) {
                    String s4 = plugin.getConfig().getString("messages.xp.add.usage");
                    s4 = s4.replace("&", "§");
                    sender.sendMessage(s4);
                    break;
                }
                String add = args[1];
                Player p3 = Bukkit.getPlayerExact(add);
                if (p3 == null) {
                    sender.sendMessage(plugin.getConfig().getString("messages.xp.offline").replace("&", "§"));
                    break;
                }
                // Current progress is turned back into points and the argument added, e.g. 0.5 of
                // 42 is 21, and adding 30 gives 51, which is more than 42, so checkPlayer then
                // raises the level and keeps the remainder.
                float exp4 = p3.getExp() * p3.getExpToLevel() + Integer.parseInt(args[2]);
                String s5 = plugin.getConfig().getString("messages.xp.add.msg");
                s5 = s5.replace("&", "§").replace("{addExp}", "§e" + args[2] + "XP").replace("{player}", PermissionsEx.getUser(p3).getPrefix().replace("&", "§") + p3.getName());
                sender.sendMessage(s5);
                p3.setExp(exp4 / p3.getExpToLevel());
                checkPlayer(p3);
                break;

            default:
                return false;
        }
        // Every handled subcommand returns true; only an unknown one falls to false and Bukkit's
        // usage text.
        return true;
    }
}
