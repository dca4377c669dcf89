package dev.yami.megastacks.mixin;

import dev.yami.megastacks.MegaStacks;
import dev.yami.megastacks.config.MegaStacksConfig;
import dev.yami.megastacks.core.StackLimits;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_2540;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Keeps item stacks intact across the wire.
 *
 * Up to a count of 127, stacks travel exactly as vanilla writes them. Beyond that the byte count
 * is capped at 127 and the true count is carried in a private NBT key that is stripped again on
 * the receiving side.
 */
@Mixin(class_2540.class)
public abstract class PacketByteBufMixin {
	@Redirect(method = "writeItemStack", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/PacketByteBuf;writeByte(I)Lio/netty/buffer/ByteBuf;"))
	private ByteBuf megastacks$writeCount(class_2540 self, int count) {
		// Counts above 127 would overflow the signed byte, so the byte is capped and the overflow
		// key carries the rest.
		return self.writeByte(Math.min(count, StackLimits.MAX_COUNT_IN_BYTE));
	}

	@Redirect(method = "writeItemStack", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/PacketByteBuf;writeNbt(Lnet/minecraft/nbt/NbtCompound;)Lnet/minecraft/network/PacketByteBuf;"))
	private class_2540 megastacks$writeOverflow(class_2540 self, class_2487 nbt, class_1799 stack) {
		int count = stack.method_7947();
		// Inside the byte range: identical to vanilla, custom NBT included.
		if (count <= StackLimits.MAX_COUNT_IN_BYTE) {
			return self.method_10794(nbt);
		}

		// Oversized: carry the real count in a copy of the tag, or in a fresh one.
		class_2487 payload = nbt == null ? new class_2487() : nbt.method_10553();
		payload.method_10569(MegaStacks.OVERFLOW_KEY, count);
		return self.method_10794(payload);
	}

	@Inject(method = "readItemStack", at = @At("RETURN"))
	private void megastacks$readOverflow(CallbackInfoReturnable<class_1799> cir) {
		class_1799 stack = cir.getReturnValue();
		// Empty stacks carry no tag, so they have nothing to restore.
		if (stack == null || stack.method_7960()) {
			return;
		}
		class_2487 nbt = stack.method_7969();
		if (nbt == null || !nbt.method_10545(MegaStacks.OVERFLOW_KEY)) {
			return;
		}
		// Restore the real count within the configurable range, then drop the key and a tag left empty by it.
		int count = nbt.method_10550(MegaStacks.OVERFLOW_KEY);
		// Values within the byte range are ignored, since the byte count already carries them.
		if (count > StackLimits.MAX_COUNT_IN_BYTE) {
			stack.method_7939(MegaStacksConfig.clamp(count));
		}
		nbt.method_10551(MegaStacks.OVERFLOW_KEY);
		if (nbt.method_33133()) {
			// A tag left empty is cleared so the received stack compares equal to the sent one.
			stack.method_7980(null);
		}
	}
}
