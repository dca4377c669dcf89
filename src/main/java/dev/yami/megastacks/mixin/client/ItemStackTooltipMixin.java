/*
 * Adds the exact item count as an extra tooltip line. It runs after the tooltip list is built,
 * only when the active config enables it and the count is at least 1000. The line goes in below
 * the first line, and the step is skipped if the list cannot be changed.
 */
package dev.yami.megastacks.mixin.client;

import dev.yami.megastacks.config.ConfigManager;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackTooltipMixin {

    // Adds the exact count as the second tooltip line for stacks of 1000 or more.
    @Inject(method = "getTooltip", at = @At("RETURN"))
    private void megastacks$exactCount(class_1657 player, class_1836 context, CallbackInfoReturnable<List<class_2561>> cir) {
        if (!ConfigManager.active().showExactCountInTooltip) {
            return;
        }

        // Casting through Object lets the mixin reach the stack it is merged into.
        int count = ((class_1799) (Object) this).method_7947();

        if (count < 1000) {
            return;
        }
        List<class_2561> tooltip = cir.getReturnValue();

        // Inserting at index 1 needs at least one existing line, because an empty list would throw
        // IndexOutOfBoundsException.
        if (tooltip == null || tooltip.isEmpty()) {
            return;
        }
        // The count is formatted with grouping separators for the default locale, so 1234567
        // becomes 1,234,567 in English locales. It is passed as the translation argument and
        // styled with field_1080.
        class_2561 line = class_2561.method_43469("tooltip.megastacks.count", String.format("%,d", count))
                .method_27692(class_124.field_1080);

        try {
            // Index 1 keeps the existing first line on top and pushes the rest down.
            tooltip.add(1, line);
        } catch (UnsupportedOperationException unmodifiable) {
            // Some lists are immutable; losing an extra tooltip line beats
            // crashing the client.
        }
    }
}
