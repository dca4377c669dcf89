package dev.yami.megastacks.mixin;

import dev.yami.megastacks.core.StackLimits;

import net.minecraft.class_2370;
import net.minecraft.class_2378;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the stack limits whenever the item registry is frozen, when all items are registered.
 */
@Mixin(class_2370.class)
public abstract class SimpleRegistryMixin<T> {
	@Inject(method = "freeze", at = @At("TAIL"))
	private void megastacks$onFreeze(CallbackInfoReturnable<class_2378<T>> cir) {
		// freeze runs for every registry; only the item registry should trigger a full apply.
		if (((Object) this) == class_7923.field_41178) {
			StackLimits.apply("item registry frozen");
		}
	}
}
