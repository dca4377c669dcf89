/*
 * Raises any slot that reports exactly 64 to the configured slot limit. Slots that report other
 * values, such as 1 or 16, stay unchanged.
 */
package dev.yami.megastacks.mixin;

import dev.yami.megastacks.core.StackLimits;

import net.minecraft.class_1735;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Raises slots that report the vanilla cap of 64 to the configured slot limit.
 */
@Mixin(class_1735.class)
public abstract class SlotMixin {
	@Inject(method = "getMaxItemCount()I", at = @At("RETURN"), cancellable = true)
	private void megastacks$maxItemCount(CallbackInfoReturnable<Integer> cir) {
		// Only an exact 64 is replaced. With a config default of 1000, such a slot reports 1000,
		// and slotLimit never drops below 64.
		if (cir.getReturnValue() == StackLimits.VANILLA_DEFAULT) {
			cir.setReturnValue(StackLimits.slotLimit());
		}
	}
}
