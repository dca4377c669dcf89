package dev.yami.megastacks;

import dev.yami.megastacks.config.ConfigManager;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entry point. Loads the config file on start-up.
 */
public class MegaStacks implements ModInitializer {

    /**
     * Namespace of the config channel identifier below.
     */
    public static final String MOD_ID = "megastacks";

    public static final Logger LOGGER = LoggerFactory.getLogger("MegaStacks");

    /**
     * Channel carrying the server's {@code megastacks.json} to clients that run
     * the mod.
     */
    public static final class_2960 CONFIG_CHANNEL = new class_2960(MOD_ID, "config");

    public static final String OVERFLOW_KEY = "megastacks:count";

    @Override
    public void onInitialize() {
        // The config is loaded before the log line, so the logged default is the sanitised value
        // from the file, or the built-in default when the file could not be read.
        ConfigManager.load();
        LOGGER.info("MegaStacks loaded, default stack limit is {}", ConfigManager.local().defaultMaxStackSize);
    }
}
