/*
 * Starts one server for the whole class with SERVER_CONFIG, then has each test join a client under
 * its own user name and game dir and read both consoles to check how the server's limits reach the
 * client. The server, its temp dir and the server's console read position are static. So every
 * server.await sees only lines after those that earlier tests matched, and a limit one test
 * changes stays changed for the tests after it.
 */
package dev.yami.megastacks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A stand-in client with the mod joins a stand-in server with the mod, each with its own game dir. */
class ClientJoinTest {

    /**
     * Five overrides, as limitRules traces them: stone matches only minecraft:s* and gets 300;
     * snowball matches minecraft:s* and minecraft:sn*, and the longer one wins, so 200;
     * ender_pearl's exact id beats *:ender_*, giving 4,000; egg matches nothing and, with
     * applyToSmallStacks false, keeps its 16; diamond_sword matches minecraft:diamond_* but stays
     * at 1 because it does not stack.
     */
    private static final String SERVER_CONFIG = "{\"defaultMaxStackSize\": 5000, \"applyToSmallStacks\": false, \"overrides\": {"
            + "\"minecraft:s*\": 300, \"minecraft:sn*\": 200, \"minecraft:ender_pearl\": 4000, \"*:ender_*\": 9, \"minecraft:diamond_*\": 50}}";
    /**
     * A default of 100, far from the server's 5000, so the applied-limit lines and a 4500 stack
     * show which of the two configs is in force.
     */
    private static final String CLIENT_CONFIG = "{\"defaultMaxStackSize\": 100}";

    @TempDir
    static Path dir;
    private static GameProcess server;

    @BeforeAll
    static void startServer() throws Exception {
        server = GameProcess.server(dir.resolve("server"), SERVER_CONFIG);
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.close();
    }

    /**
     * GameProcess.client asks the server for its port, which waits for the server's listening
     * line, so the server must already be running; the await then holds the test until the player
     * is in, so server commands that name the player find them online.
     */
    private static GameProcess join(String name, String config) throws Exception {
        GameProcess client = GameProcess.client(dir.resolve(name), config, name, server);
        server.await(name + " joined the game");
        return client;
    }

    @Test
    void joiningUsesTheServerLimitsAndLeavesTheClientFile() throws Exception {
        try (GameProcess client = join("Alice", CLIENT_CONFIG)) {
            // Read before the client closes, so the comparison below shows that taking on the
            // server's limits did not rewrite the client's own file.
            String ownFile = Files.readString(dir.resolve("Alice/config/megastacks.json"));
            client.await("Server brand: vanilla");
            client.await("Applied stack limits (server config): 4 of 8 items raised, default 5000");
            // Closed before the second read so anything written on exit is in the file; the try
            // block's close then finds the process ended and returns at once.
            client.close();
            assertEquals(ownFile, Files.readString(dir.resolve("Alice/config/megastacks.json")));
            // The brand payload is not the mod's: its handler must not try to read it as a config.
            assertFalse(client.output().contains("ERROR"), client.output());
        }
    }

    @Test
    void heldStackArrivesWhole() throws Exception {
        try (GameProcess client = join("Ben", CLIENT_CONFIG)) {
            // 4500 is above the client's own 100 but below the server's 5000, so it arrives whole
            // only if the client uses the server's limit.
            server.send("item replace entity Ben weapon.mainhand with minecraft:dirt 4500");
            client.await("slot text: 4.5k");
            client.await("tooltip: Exact count: 4,500");
            client.send("/megastacks held");
            client.await("Item: minecraft:dirt");
            client.await("Stack limit: 5,000");
            client.await("Vanilla limit: 64");
        }
    }

    @Test
    void renderingFlagsStayTheClientsOwn() throws Exception {
        // Both render flags are off in the client's file: the server config replaces the limits
        // but must leave these, so the slot shows 4500 instead of 4.5k and no tooltip line
        // appears.
        String config = "{\"defaultMaxStackSize\": 100, \"abbreviateCountInGui\": false, \"showExactCountInTooltip\": false}";
        try (GameProcess client = join("Cleo", config)) {
            server.send("item replace entity Cleo weapon.mainhand with minecraft:dirt 4500");
            client.await("slot text: 4500");
            client.send("/megastacks");
            client.await("Overrides: 5");
            assertFalse(client.output().contains("Exact count"), client.output());
        }
    }

    @Test
    void onlyTheConsoleMayChangeLimitsAndClientsFollow() throws Exception {
        try (GameProcess client = join("Dan", CLIENT_CONFIG)) {
            client.await("(server config)");
            client.send("/megastacks set minecraft:dirt 5");
            client.await("Incorrect argument for command");
            // Only the console's set counts; the next await for (server config) passes only after
            // a fresh sync, since await searches past the line matched earlier.
            server.send("megastacks set minecraft:dirt 5");
            client.await("(server config)");
            client.send("/megastacks overrides");
            client.await("minecraft:dirt: 5");
            // Cleared again because the server is shared and test order is not set here; a dirt
            // limit of 5 would break the 4500 and 3000 dirt stacks that other tests expect.
            server.send("megastacks clear minecraft:dirt");
            client.await("(server config)");
        }
    }

    @Test
    void creativeStacksUpToTheServerLimit() throws Exception {
        try (GameProcess client = join("Eve", CLIENT_CONFIG)) {
            client.send("creative minecraft:dirt 6000");
            client.send("/megastacks held");
            client.await("You are not holding anything.");
            client.send("creative minecraft:dirt 3000");
            client.await("slot text: 3k");
            client.send("/megastacks held");
            client.await("Item: minecraft:dirt");
        }
    }

    @Test
    void leavingGoesBackToTheLocalLimits() throws Exception {
        try (GameProcess client = join("Finn", CLIENT_CONFIG)) {
            client.await("(server config)");
            client.send("quit");
            // After quit the client applies its own file again, so the default falls back to 100.
            client.await("Applied stack limits (left the server): 6 of 8 items raised, default 100");
        }
    }

    /** Exact ids beat wildcards, the longest wildcard wins, small stacks and unstackable items are kept. */
    @Test
    void limitRules() throws Exception {
        try (GameProcess client = join("Gus", CLIENT_CONFIG)) {
            String[][] expected = {{"stone", "300"}, {"snowball", "200"}, {"ender_pearl", "4,000"}, {"egg", "16"}, {"diamond_sword", "1"}};
            for (String[] item : expected) {
                server.send("item replace entity Gus weapon.mainhand with minecraft:" + item[0] + " 1");
                // Waits for each replace to land before asking; await moves past earlier Replaced
                // lines, so each round matches its own.
                server.await("Replaced a slot on Gus");
                client.send("/megastacks held");
                client.await("Item: minecraft:" + item[0]);
                // await returns the whole line, so this pins the exact value: a limit of 3000
                // fails the 300 check instead of matching it as a prefix.
                assertEquals("Stack limit: " + item[1], client.await("Stack limit: "));
            }
        }
    }

    @Test
    void oversizedConfigIsNotSent(@TempDir Path bigDir) throws Exception {
        StringBuilder config = new StringBuilder("{\"overrides\": {");
        // 15000 entries of the form "minecraft:filler_item_N": 5, make a config too large to send;
        // setLength then drops the last trailing comma so the JSON stays valid.
        for (int i = 0; i < 15000; i++) {
            config.append("\"minecraft:filler_item_").append(i).append("\": 5,");
        }
        config.setLength(config.length() - 1);
        // A second server in its own temp dir, so the shared server's config stays as it is; the
        // client connects directly rather than through join.
        try (GameProcess big = GameProcess.server(bigDir.resolve("server"), config + "}}");
                GameProcess client = GameProcess.client(bigDir.resolve("client"), CLIENT_CONFIG, "Hal", big)) {
            big.await("Config is too large to send to Hal, they will use their own");
            client.send("/megastacks overrides");
            client.await("minecraft:filler_item_14999");
            // No (server config) line means the client kept its own limits.
            assertFalse(client.output().contains("(server config)"), client.output());
        }
    }
}
