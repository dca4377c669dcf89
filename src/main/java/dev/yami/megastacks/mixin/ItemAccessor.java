/*
 * Exposes a setter for the item's final maxCount field, and @Mutable allows that field to be
 * written.
 */
package dev.yami.megastacks.mixin;

import net.minecraft.class_1792;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1792.class)
public interface ItemAccessor {
	@Accessor("maxCount")
	@Mutable
	void megastacks$setMaxCount(int maxCount);
}
