/*
 * Sends the mod's config to each player as they connect, by injecting at the end of the server's
 * player-connect handling.
 */
package dev.yami.megastacks.mixin;

import dev.yami.megastacks.network.ConfigSync;

import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs {@link ConfigSync#sendTo(class_3222)} once a player has connected.
 */
@Mixin(class_3324.class)
public abstract class PlayerManagerMixin {
	/**
	 * TAIL runs the send after the rest of the connect method, so the player is already set up
	 * when the config is sent.
	 */
	@Inject(method = "onPlayerConnect", at = @At("TAIL"))
	private void megastacks$sendConfig(class_2535 connection, class_3222 player, CallbackInfo ci) {
		ConfigSync.sendTo(player);
	}
}
