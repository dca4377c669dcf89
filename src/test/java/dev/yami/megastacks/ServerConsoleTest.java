/*
 * Checks the command and the config file through a server's console: each test starts its own
 * server in a fresh temp dir, writing a config file first unless the config is null, sends
 * commands and awaits the replies. await only looks past the last line it matched, so awaits must
 * follow the order in which the server prints. Files are read back after the try block has closed
 * the server, so what the mod wrote on exit is included.
 */
package dev.yami.megastacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The /megastacks command and the config file, on the stand-in server's console. */
class ServerConsoleTest {

    /**
     * An instance field, so each test gets a new directory and no config carries over from another
     * test.
     */
    @TempDir
    Path dir;

    private String configFile() throws Exception {
        return Files.readString(dir.resolve("config/megastacks.json"));
    }

    @Test
    void startsOnDefaultsAndWritesEveryKey() throws Exception {
        // With null no config file is written beforehand, so the mod must create it with every
        // key.
        try (GameProcess server = GameProcess.server(dir, null)) {
            server.await("MegaStacks loaded, default stack limit is 1000000");
            server.await("Applied stack limits (item registry frozen): 6 of 8 items raised, default 1000000");
        }
        // Each key is matched with its quotes and colon, so a key name appearing only inside the
        // readme text would not count.
        for (String key : List.of("readme", "defaultMaxStackSize", "applyToSmallStacks", "abbreviateCountInGui", "showExactCountInTooltip", "overrides")) {
            assertTrue(configFile().contains("\"" + key + "\":"), key);
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"", "{ \"defaultMaxStackSize\": "})
    void unreadableFileLogsOneErrorAndRunsOnDefaults(String content) throws Exception {
        try (GameProcess server = GameProcess.server(dir, content)) {
            server.await("default stack limit is 1000000");
            server.send("megastacks");
            server.await("Default stack limit: 1,000,000");
            // The spaces around ERROR match it as a separate word, and exactly one such line means
            // the failure is not logged again later.
            assertEquals(1, server.output().lines().filter(line -> line.contains(" ERROR ")).count(), server.output());
        }
    }

    @Test
    void selftestPasses() throws Exception {
        try (GameProcess server = GameProcess.server(dir, null)) {
            server.send("megastacks selftest");
            server.await("All checks passed.");
            assertEquals(8, server.output().lines().filter(line -> line.startsWith("[PASS] ")).count(), server.output());
        }
    }

    @Test
    void commandsChangeSaveAndApplyTheConfig() throws Exception {
        try (GameProcess server = GameProcess.server(dir, null)) {
            server.send("megastacks status");
            server.await("Default stack limit: 1,000,000");
            server.send("megastacks overrides");
            server.await("No overrides configured.");

            server.send("megastacks set minecraft:ender_pearl 4096");
            server.await("minecraft:ender_pearl is now limited to 4,096");
            // Checked straight after the reply, so set must have saved by then; the file holds the
            // raw 4096 while the reply shows 4,096.
            assertTrue(configFile().contains("\"minecraft:ender_pearl\": 4096"));
            server.send("megastacks overrides");
            server.await("minecraft:ender_pearl: 4,096");

            server.send("megastacks default 5000");
            // The Applied line comes before the reply, so the awaits go in that order: reversed,
            // the second await would look only past the reply and miss it.
            server.await("Applied stack limits (command)");
            server.await("Default stack limit is now 5,000");
            assertTrue(configFile().contains("\"defaultMaxStackSize\": 5000"));
            server.send("megastacks selftest");
            server.await("dirt holds 5000");

            server.send("megastacks clear minecraft:ender_pearl");
            server.await("Removed the override for minecraft:ender_pearl");
            assertFalse(configFile().contains("ender_pearl\":"));

            // Turns the default 5000 into 777 while the server runs, so reload must read the file
            // again rather than keep what it holds.
            Files.writeString(dir.resolve("config/megastacks.json"), configFile().replace("5000", "777"));
            server.send("megastacks reload");
            server.await("Reloaded from disk, default is 777");
            server.send("megastacks");
            server.await("Default stack limit: 777");
        }
    }

    @Test
    void wrongInputIsAnsweredWithErrors() throws Exception {
        try (GameProcess server = GameProcess.server(dir, null)) {
            server.send("megastacks set minecraft:no_such_item 5");
            server.await("There is no item called minecraft:no_such_item.");
            server.send("megastacks clear nothing");
            server.await("\"nothing\" has no override.");
            server.send("megastacks default 0");
            // The default command accepts 1 to 1000000; both ends are rejected with the argument
            // type's message.
            server.await("Integer must not be less than 1, found 0");
            server.send("megastacks default 2000000");
            server.await("Integer must not be more than 1000000, found 2000000");
            server.send("megastacks held");
            // The console is not a player.
            server.await("Only a player can check a held item.");
        }
        // Read after exit: none of the rejected commands left an override in the file.
        assertTrue(configFile().contains("\"overrides\": {}"));
    }

    @Test
    void tabListsMatchingItemIds() throws Exception {
        try (GameProcess server = GameProcess.server(dir, null)) {
            // The line ends in a tab after the partial id; the matching ids are then expected in
            // the output, and dirt, which does not start with minecraft:ender, must not be among
            // them.
            server.send("megastacks set minecraft:ender\t");
            server.send("megastacks");
            server.await("minecraft:ender_pearl");
            assertFalse(server.output().contains("minecraft:dirt"));
        }
    }

    /** Zero, negative and oversized values are clamped; a null entry is dropped; the default of 1 lowers nothing. */
    @Test
    void sanitiseClampsValuesAndDropsNulls() throws Exception {
        // Each bad value traced: default 0 and stone -5 are raised to 1, egg's 2000000 is cut to
        // 1000000, and bucket's null entry is dropped.
        String config = "{\"defaultMaxStackSize\": 0, \"overrides\": {\"minecraft:stone\": -5, \"minecraft:egg\": 2000000, \"minecraft:bucket\": null}}";
        try (GameProcess server = GameProcess.server(dir, config)) {
            server.await("default stack limit is 1");
            server.send("megastacks selftest");
            // Dirt still holds its vanilla 64, so a default below vanilla lowers nothing.
            server.await("dirt holds 64");
        }
        String saved = configFile();
        // The comma pins the value: a saved 10 would not match 1 followed by a comma.
        assertTrue(saved.contains("\"defaultMaxStackSize\": 1,"), saved);
        assertTrue(saved.contains("\"minecraft:stone\": 1,"), saved);
        assertTrue(saved.contains("\"minecraft:egg\": 1000000"), saved);
        assertFalse(saved.contains("\"minecraft:bucket\""), saved);
    }
}
