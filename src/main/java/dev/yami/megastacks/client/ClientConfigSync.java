package dev.yami.megastacks.client;

import dev.yami.megastacks.MegaStacks;
import dev.yami.megastacks.config.ConfigManager;
import dev.yami.megastacks.core.StackLimits;
import dev.yami.megastacks.network.ConfigSync;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2540;
import net.minecraft.class_310;

/**
 * Client side half of the config handshake.
 *
 * <p>While connected to a server running the mod the client uses the server's
 * limits, and goes back to its own config file when it leaves. The two
 * rendering flags always stay the player's own.</p>
 */
public final class ClientConfigSync {

    private ClientConfigSync() {
    }

    /** Called when the server's config arrives; it is applied on the client thread. */
    public static void receive(class_2540 buf) {
        String json;
        try {
            // The read is bounded at the largest config a server sends. A failure here returns
            // before anything is scheduled, so the current limits stay untouched.
            json = new String(buf.method_10803(ConfigSync.MAX_PAYLOAD), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            // An unreadable packet is logged and ignored, the client keeps its local limits.
            MegaStacks.LOGGER.error("Malformed config packet from the server, keeping local limits", e);
            return;
        }

        // The config and the item limits are swapped in a task on the client instance rather than
        // in this handler, so they are replaced together in one step.
        class_310.method_1551().execute(() -> {
            try {
                // JSON parsing happens inside the task, so malformed JSON from the server is
                // caught below and the current limits stay in place.
                ConfigManager.useServerConfig(ConfigManager.fromJson(json));
                StackLimits.apply("server config");
            } catch (RuntimeException e) {
                MegaStacks.LOGGER.error("Could not apply the server's config, keeping local limits", e);
            }
        });
    }

    /** Runs when this client leaves a server, back to its own config file. */
    public static void resetToLocal() {
        class_310.method_1551().execute(() -> {
            // There is nothing to undo when no server config was ever installed, so limits are not
            // re-applied on every disconnect. The check runs in this task, after any server config
            // that is still queued on the client thread has been installed.
            if (!ConfigManager.isServerControlled()) {
                return;
            }
            ConfigManager.useLocalConfig();
            StackLimits.apply("left the server");
        });
    }
}
