package dev.yami.megastacks.mixin;

import dev.yami.megastacks.core.StackLimits;

import net.minecraft.class_1799;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1799.class)
public abstract class ItemStackMixin {
	@Shadow
	private int field_8031;

	/**
	 * Writes the {@code Count} tag as an int once the count no longer fits in a byte. Smaller
	 * stacks keep the vanilla byte tag.
	 */
	@Redirect(method = "writeNbt", at = @At(value = "INVOKE", target = "Lnet/minecraft/nbt/NbtCompound;putByte(Ljava/lang/String;B)V"))
	private void megastacks$writeCount(class_2487 nbt, String key, byte value) {
		// Only the Count key is widened; other byte tags written by writeNbt pass through
		// unchanged.
		if (this.field_8031 > StackLimits.MAX_COUNT_IN_BYTE && "Count".equals(key)) {
			nbt.method_10569(key, this.field_8031);
		} else {
			nbt.method_10567(key, value);
		}
	}

	/**
	 * Runs last so the int read replaces the byte read; reading an int covers both the old byte
	 * tag and the widened tag.
	 */
	@Inject(method = "<init>(Lnet/minecraft/nbt/NbtCompound;)V", at = @At("TAIL"))
	private void megastacks$readCount(class_2487 nbt, CallbackInfo ci) {
		this.field_8031 = nbt.method_10550("Count");
	}

	/**
	 * Corrects the max count for items whose written limit isn't reported by the item itself.
	 */
	@Inject(method = "getMaxCount", at = @At("RETURN"), cancellable = true)
	private void megastacks$maxCount(CallbackInfoReturnable<Integer> cir) {
		int declared = cir.getReturnValue();
		// The stack's item is looked up on every call; with no dynamic overrides this returns at
		// once.
		int limit = StackLimits.dynamicLimit(((class_1799) (Object) this).method_7909(), declared);
		if (limit != declared) {
			cir.setReturnValue(limit);
		}
	}
}
