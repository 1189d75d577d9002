/*
 * Runs each command line through the server's dispatch with a console sender whose replies it
 * records, then checks the exact reply lines and the players' resulting state. Before every test,
 * a permissions file gives Steve a prefix, and the server restarts with fresh Steve and Alex
 * players at level 0, so tests share no levels. The permitted flag decides what the console's
 * permission check answers.
 */
package ru.cysarex.levels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Runs /lvl and /xp on the stand-in server, which loads plugin.yml, Main and its config.yml.
 */
class LevelSystemTest {

    private final List<String> replies = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so this is true again in every test, even after an
     * earlier test set it false.
     */
    private boolean permitted = true;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            replies.add(message);
        }

        @Override
        public boolean hasPermission(String permission) {
            return permitted;
        }
    };

    @BeforeEach
    void start() throws Exception {
        Path permissions = Path.of("plugins", "PermissionsEx", "permissions.yml");
        Files.createDirectories(permissions.getParent());
        // The permissions stub reads this path, and the '&c' in this prefix is expected back as
        // '§c' in every reply that names Steve.
        Files.writeString(permissions, "users:\n  Steve:\n    prefix: '&c[Admin] '\n");
        Server.start("Steve", "Alex");
    }

    private List<String> run(String line) {
        replies.clear();
        Server.dispatch(console, line);
        // Copied so that the next run's clear does not empty a list a test still holds.
        return List.copyOf(replies);
    }

    @Test
    void lvlShowsHelpAndGetsSetsAndAddsLevels() {
        assertEquals("§6Level §8| §fПомощь по уровням:", run("/lvl").get(0));
        assertEquals(List.of("§6Level §8| §fИгроку §c[Admin] Steve §fустановлен уровень §e✭5"), run("lvl set Steve 5"));
        assertEquals(List.of("§6Level §8| §fИгроку §c[Admin] Steve §fдобавлено уровней: §e✭3"), run("lvl add Steve 3"));
        assertEquals(List.of("§6Level §8| §fУровень игрока: §e✭8"), run("lvl get Steve"));
        // A non-numeric level sends no confirmation.
        assertEquals(List.of("An internal error occurred while attempting to perform this command"), run("lvl set Alex abc"));
        assertEquals(0, Bukkit.getPlayer("Alex").getLevel());
    }

    @Test
    void xpShowsHelpAndGetsSetsAndAddsPoints() {
        assertEquals("§6XP §8| §fПомощь по уровням:", run("xp").get(0));
        assertEquals(List.of("§6XP §8| §fИгроку §c[Admin] Steve §fустановлено §e20XP"), run("xp set Steve 20"));
        // 20 points fill levels 0 (7) and 1 (9), leaving 4 of 11.
        assertEquals(List.of("§6XP §8| §fXP игрока: §e4§f/§e11"), run("xp get Steve"));
        assertEquals(List.of("§6XP §8| §fИгроку §c[Admin] Steve §fдобавлено §e7XP"), run("xp add Steve 7"));
        // Adding 7 to the 4 left makes 11, which fills level 2 exactly and leaves 0 of level 3's
        // 13.
        assertEquals(List.of("§6XP §8| §fXP игрока: §e0§f/§e13"), run("xp get Steve"));
    }

    @Test
    void refusesMissingArgumentsOfflinePlayersAndNoPermission() {
        assertEquals(List.of("§6Level §8| §fИспользование: §6/lvl set [ник] [уровень]"), run("lvl set Steve"));
        assertEquals(List.of("§6XP §8| §fИспользование: §6/xp get [ник]"), run("xp get"));
        // An unknown subcommand gets the unprefixed usage line from plugin.yml, which is sent when
        // the executor returns false.
        assertEquals(List.of("/lvl [get|set|add] [ник] [уровень]"), run("lvl top"));
        // Bob is not online.
        for (String line : List.of("lvl get Bob", "lvl set Bob 3", "lvl add Bob 2", "xp get Bob", "xp set Bob 5", "xp add Bob 5")) {
            // Checked by suffix because each command puts its own prefix before the message.
            assertTrue(run(line).get(0).endsWith("| §cИгрок не в сети"), line);
        }
        permitted = false;
        assertEquals(List.of("§6Level §8| §cУ вас нет прав на эту команду"), run("lvl get Steve"));
        assertEquals(List.of("§6XP §8| §cУ вас нет прав на эту команду"), run("xp set Steve 5"));
    }
}
