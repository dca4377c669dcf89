/*
 * Replaces the literal 64 in the server's creative-inventory handler with the configured slot
 * limit.
 */
package dev.yami.megastacks.mixin;

import dev.yami.megastacks.core.StackLimits;

import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Lifts the creative-inventory count cap of 64 to the configured slot limit.
 */
@Mixin(class_3244.class)
public abstract class ServerPlayNetworkHandlerMixin {
	/**
	 * Every int constant 64 in the method is swapped, and slotLimit is read on each call, so a
	 * reloaded config takes effect.
	 */
	@ModifyConstant(method = "onCreativeInventoryAction", constant = @Constant(intValue = StackLimits.VANILLA_DEFAULT))
	private int megastacks$creativeLimit(int original) {
		return StackLimits.slotLimit();
	}
}
