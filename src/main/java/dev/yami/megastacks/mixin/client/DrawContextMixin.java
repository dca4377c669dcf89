package dev.yami.megastacks.mixin.client;

import dev.yami.megastacks.config.ConfigManager;
import dev.yami.megastacks.core.StackLimits;

import net.minecraft.class_1799;
import net.minecraft.class_327;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_332.class)
public abstract class DrawContextMixin {

    // Draws the count over a slot abbreviated, e.g. 1.5k, so big counts stay readable.
    @Inject(method = "drawItemInSlot(Lnet/minecraft/client/font/TextRenderer;Lnet/minecraft/item/ItemStack;IILjava/lang/String;)V", at = @At("HEAD"), cancellable = true)
    private void megastacks$abbreviateCount(class_327 renderer, class_1799 stack, int x, int y, String countOverride, CallbackInfo ci) {
        // A count text passed in by the caller is drawn as given.
        if (countOverride != null || !ConfigManager.active().abbreviateCountInGui) {
            // With abbreviation turned off in the client's config the count is drawn in full, e.g.
            // 4500.
            return;
        }

        // For example 4500 is drawn as 4.5k and 3000 as 3k, as the client tests expect.
        int count = stack.method_7947();

        // Counts below 1000 abbreviate to themselves, so they are left to the normal display.
        if (count < 1000) {
            return;
        }
        // Drawn again with the abbreviation as the override, which the check above passes through.
        ((class_332) (Object) this).method_51432(renderer, stack, x, y, StackLimits.formatCount(count));
        // Cancelling stops the original drawing of the full count, so the slot does not show two
        // numbers.
        ci.cancel();
    }
}
