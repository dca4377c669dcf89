package dev.yami.megastacks.mixin;

import dev.yami.megastacks.core.StackLimits;

import net.minecraft.class_1263;
import net.minecraft.class_1277;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Raises simple inventories from the vanilla cap of 64 to the configured slot limit.
 */
@Mixin(class_1277.class)
public abstract class SimpleInventoryMixin implements class_1263 {
	/**
	 * The cap is a default method of the inventory interface, so it is overridden here rather than
	 * injected into.
	 */
	@Override
	public int method_5444() {
		// Asked on every query rather than stored, so the slot limit always follows what
		// StackLimits returns at that moment.
		return StackLimits.slotLimit();
	}
}
