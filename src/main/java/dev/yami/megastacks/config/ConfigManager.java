package dev.yami.megastacks.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Owns the {@code config/megastacks.json} file and everything around it.
 *
 * <ul>
 *   <li><b>Two configs.</b> {@link #local} is this machine's own file, it is what
 *       the command writes to. {@link #active} is what is actually applied, and on
 *       a client is whatever the connected server last sent.</li>
 *   <li><b>Never hard crashes.</b> A file that cannot be read results in one error
 *       in the log and the built in defaults.</li>
 *   <li><b>Server authoritative on multiplayer.</b> A client that receives a server
 *       sent config stops using its own file for the session and goes back to it
 *       when it leaves.</li>
 * </ul>
 */
public final class ConfigManager {

    private static final Logger LOGGER = LoggerFactory.getLogger("MegaStacks");

    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    private static MegaStacksConfig local = new MegaStacksConfig();
    /**
     * Active starts as the very same object as local, so edits made through local() take effect at
     * once until a server config replaces it.
     */
    private static MegaStacksConfig active = local;
    private static boolean serverControlled;

    private ConfigManager() {
    }

    /** This machine's own configuration, always the local file. */
    public static MegaStacksConfig local() {
        return local;
    }

    /**
     * The configuration that is actually in effect. Equal to {@link #local()}
     * unless this is a client connected to a server running the mod.
     */
    public static MegaStacksConfig active() {
        return active;
    }

    public static boolean isServerControlled() {
        return serverControlled;
    }

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("megastacks.json");
    }

    // ======================== load / save ========================

    /**
     * Reads the file from disk. Safe to call more than once, e.g. from a
     * {@code /megastacks reload}.
     */
    public static void load() {
        Path path = file();
        MegaStacksConfig loaded = null;

        if (Files.exists(path)) {
            try {
                String json = Files.readString(path, StandardCharsets.UTF_8);
                // Gson returns null for an empty file. That case is logged and falls through to the
                // defaults below, like a read error does.
                loaded = GSON.fromJson(json, MegaStacksConfig.class);
                if (loaded == null) {
                    LOGGER.error("[MegaStacks] {} is empty, falling back to defaults", path);
                }
            } catch (IOException | JsonSyntaxException e) {
                LOGGER.error("[MegaStacks] Could not read {}, falling back to defaults", path, e);
            }
        }

        if (loaded == null) {
            loaded = new MegaStacksConfig();
        }
        loaded.sanitise();
        local = loaded;

        // A reload while a server config is in use refreshes only the local copy. The server's
        // limits stay in effect.
        if (!serverControlled) {
            active = local;
        }

        // Writes the sanitised config back, filling in any missing keys.
        save();
    }

    /** Writes {@link #local()} to disk. */
    public static void save() {
        Path path = file();
        try {
            Files.createDirectories(path.getParent());
            // Only local is written, never active, so a config received from a server never ends
            // up in this machine's file.
            Files.writeString(path, GSON.toJson(local), StandardCharsets.UTF_8);
        } catch (IOException e) {
            LOGGER.error("[MegaStacks] Could not write {}", path, e);
        }
    }

    // ======================== server sync ========================

    /**
     * Installs a configuration received from the server. The server's config
     * wins for the stack limits, the two cosmetic options stay whatever the
     * player set on their own machine.
     */
    public static void useServerConfig(MegaStacksConfig config) {
        // A server-sent config is sanitised as well, so a zero or out-of-range value from the wire
        // is clamped just like a local one.
        config.sanitise();
        // These two are overwritten after sanitising, so the player's rendering choices hold
        // whatever the server sent.
        config.abbreviateCountInGui = local.abbreviateCountInGui;
        config.showExactCountInTooltip = local.showExactCountInTooltip;
        active = config;
        serverControlled = true;
    }

    /** Stops obeying a server and goes back to the local file. */
    public static void useLocalConfig() {
        active = local;
        serverControlled = false;
    }

    // ======================== wire format ========================

    public static String toJson(MegaStacksConfig config) {
        return GSON.toJson(config);
    }

    public static MegaStacksConfig fromJson(String json) {
        MegaStacksConfig config = GSON.fromJson(json, MegaStacksConfig.class);
        // Gson yields null for empty input, and defaults are returned in that case. Malformed JSON
        // still throws to the caller.
        return config == null ? new MegaStacksConfig() : config;
    }
}
