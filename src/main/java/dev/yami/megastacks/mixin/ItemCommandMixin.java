package dev.yami.megastacks.mixin;

import dev.yami.megastacks.config.MegaStacksConfig;
import dev.yami.megastacks.core.StackLimits;

import net.minecraft.class_5687;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/**
 * Raises the count argument limit of the vanilla item command from 64 to 1,000,000.
 *
 * The limit is baked as a literal in the command's registration, so it has to be replaced there
 * rather than read from the stack size at runtime.
 */
@Mixin(class_5687.class)
public abstract class ItemCommandMixin {
	/**
	 * Every literal 64 in register is replaced, not only the count argument's bound.
	 */
	@ModifyConstant(method = "register", constant = @Constant(intValue = StackLimits.VANILLA_DEFAULT))
	private static int megastacks$countArgumentLimit(int original) {
		return MegaStacksConfig.HARD_CAP;
	}
}
