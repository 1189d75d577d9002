package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Stand-in for the Bukkit JavaPlugin: the plug-in's commands, and its config.yml under
 * plugins/<name>/.
 */
public class JavaPlugin {

    private final Map<String, Command> commands = new HashMap<>();
    private Path configFile;
    private FileConfiguration config;

    // Called by the server with the plug-in's plugin.yml before onEnable.
    @SuppressWarnings("unchecked")
    public void init(Map<String, Object> description) {
        configFile = Path.of("plugins", (String) description.get("name"), "config.yml");
        ((Map<String, Map<String, String>>) description.get("commands"))
                .forEach((name, command) -> commands.put(name, new Command(command.get("usage"))));
    }

    public void onEnable() {
    }

    /**
     * Finds only the names listed under commands in plugin.yml, with no aliases, unlike Bukkit.
     */
    public Command getCommand(String name) {
        return commands.get(name);
    }

    public void saveDefaultConfig() {
        if (Files.exists(configFile)) {
            return;
        }
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParent());
            Files.copy(in, configFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            // Read once from the file, with no defaults from the jar's config.yml, unlike Bukkit,
            // which adds them.
            config = new FileConfiguration(configFile);
        }
        return config;
    }
}
