package org.bukkit.entity;

import org.bukkit.command.CommandSender;

import ru.tehkode.permissions.bukkit.PermissionsEx;

/**
 * Stand-in for a Bukkit Player: a name, a level and the experience bar as a fraction 0..1.
 */
public class Player implements CommandSender {

    private final String name;
    private int level;
    private float exp;

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    // Points the current level needs to fill the bar, by the game's rule.
    public int getExpToLevel() {
        if (level <= 15) {
            return 2 * level + 7;
        }
        return level <= 30 ? 5 * level - 38 : 9 * level - 158;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // This asks only the PermissionsEx file, unlike Bukkit, which also grants ops and default
        // permissions.
        return PermissionsEx.getUser(this).has(permission);
    }
}
