package org.bukkit.command;

/**
 * Stand-in for the Bukkit CommandExecutor: runs a plug-in's command.
 */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command cmd, String alias, String[] args);
}
