package org.bukkit;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's static access point: looks up the stand-in server's online players.
 */
public class Bukkit {

    public static Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        // A prefix match here takes the first player online, unlike Bukkit, which picks the
        // closest name length.
        return exact != null ? exact : Server.players.stream()
                .filter(p -> p.getName().toLowerCase().startsWith(name.toLowerCase())).findFirst().orElse(null);
    }

    public static Player getPlayerExact(String name) {
        return Server.players.stream().filter(p -> p.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
