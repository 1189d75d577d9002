/*
 * On enable, copies the bundled config.yml out if none is saved yet, then hands the lvl and xp
 * commands to their executors.
 */
package ru.cysarex.levels.main;

import org.bukkit.plugin.java.JavaPlugin;

import ru.cysarex.levels.commands.LevelCommand;
import ru.cysarex.levels.commands.XPCommand;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getCommand("lvl").setExecutor(new LevelCommand(this));
        getCommand("xp").setExecutor(new XPCommand(this));
    }
}
