/*
 * Serializes the active config to UTF-8 JSON and sends it as a custom payload on the mod's config
 * channel. It can go to one player, or to each player in the server's player list.
 */
package dev.yami.megastacks.network;

import dev.yami.megastacks.MegaStacks;
import dev.yami.megastacks.config.ConfigManager;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2540;
import net.minecraft.class_2658;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

// Pushes the server's active config to clients.
public final class ConfigSync {

    // Largest serialized config, in bytes, that is sent to a client.
    public static final int MAX_PAYLOAD = 512 * 1024;

    private ConfigSync() {
    }

    public static void sendTo(class_3222 player) {
        byte[] data = ConfigManager.toJson(ConfigManager.active()).getBytes(StandardCharsets.UTF_8);

        // The check uses the encoded byte length, not the character count, so multi-byte
        // characters count fully. For example, 524289 bytes is refused with a warning, while
        // 524288 is sent.
        if (data.length > MAX_PAYLOAD) {
            MegaStacks.LOGGER.warn("Config is too large to send to {}, they will use their own", player.method_5477().getString());
            return;
        }

        // A fresh unpooled buffer is built for every call, and it carries the bytes as the payload
        // body.
        class_2540 buf = new class_2540(Unpooled.buffer());
        buf.method_10813(data);
        player.field_13987.method_14364(new class_2658(MegaStacks.CONFIG_CHANNEL, buf));
    }

    public static void sendToAll(MinecraftServer server) {
        // Each player gets its own serialization and buffer through sendTo.
        for (class_3222 player : server.method_3760().method_14571()) {
            sendTo(player);
        }
    }
}
