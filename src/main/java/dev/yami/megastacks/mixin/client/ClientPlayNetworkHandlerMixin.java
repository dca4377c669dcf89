/*
 * Hooks the client's network handler so that config packets from the server are applied and kept
 * from normal handling. On disconnect, the synced config is dropped back to the local one.
 */
package dev.yami.megastacks.mixin.client;

import dev.yami.megastacks.MegaStacks;
import dev.yami.megastacks.client.ClientConfigSync;

import net.minecraft.class_2561;
import net.minecraft.class_2658;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class ClientPlayNetworkHandlerMixin {

    // Server -> client config sync.
    @Inject(method = "onCustomPayload", at = @At("HEAD"), cancellable = true)
    private void megastacks$onCustomPayload(class_2658 packet, CallbackInfo ci) {
        // Packets on any other channel return here and reach the original handler untouched.
        if (!MegaStacks.CONFIG_CHANNEL.equals(packet.method_11456())) {
            return;
        }

        ClientConfigSync.receive(packet.method_11458());
        // Cancelling at HEAD stops the original method from also processing this packet.
        ci.cancel();
    }

    @Inject(method = "onDisconnected", at = @At("HEAD"))
    private void megastacks$onDisconnected(class_2561 reason, CallbackInfo ci) {
        // This runs before the original disconnect handling, which still goes on because nothing
        // is cancelled.
        ClientConfigSync.resetToLocal();
    }
}
