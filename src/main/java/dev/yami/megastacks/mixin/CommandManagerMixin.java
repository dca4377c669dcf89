/*
 * Adds the mod's command tree to each command manager's dispatcher. It reads the dispatcher
 * through a shadowed field and injects at the end of the constructor.
 */
package dev.yami.megastacks.mixin;

import com.mojang.brigadier.CommandDispatcher;

import dev.yami.megastacks.command.MegaStacksCommand;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Registers {@code /megastacks} on every command manager as it is created.
 */
@Mixin(class_2170.class)
public abstract class CommandManagerMixin {
	@Shadow
	@Final
	private CommandDispatcher<class_2168> field_9832;

	/**
	 * At RETURN the constructor has assigned the final dispatcher field, so register receives the
	 * live dispatcher.
	 */
	@Inject(method = "<init>", at = @At("RETURN"))
	private void megastacks$registerCommands(class_2170.class_5364 environment, class_7157 access, CallbackInfo ci) {
		MegaStacksCommand.register(this.field_9832);
	}
}
