package ru.tehkode.permissions.bukkit;

import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Stand-in for PermissionsEx: each user's prefix and permissions are read from
 * plugins/PermissionsEx/permissions.yml.
 */
public class PermissionsEx {

    public static User getUser(String name) {
        return new User(name);
    }

    public static User getUser(Player player) {
        return getUser(player.getName());
    }

    public static class User {

        private final FileConfiguration permissions = new FileConfiguration(Path.of("plugins", "PermissionsEx", "permissions.yml"));
        private final String path;

        User(String name) {
            path = "users." + name;
        }

        public String getPrefix() {
            String prefix = permissions.getString(path + ".prefix");
            return prefix == null ? "" : prefix;
        }

        public boolean has(String permission) {
            Object granted = permissions.get(path + ".permissions");
            // Only exact entries in the user's own list count, with no groups or wildcards, unlike
            // PermissionsEx.
            return granted instanceof List && ((List<?>) granted).contains(permission);
        }
    }
}
