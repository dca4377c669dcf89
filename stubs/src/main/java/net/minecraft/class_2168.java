// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, at which permission level,
// and where its feedback and errors go.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
	private final MinecraftServer server;
	private final class_3222 player;
	private final int level;
	private final Consumer<class_2561> output;

	public class_2168(MinecraftServer server, class_3222 player, int level, Consumer<class_2561> output) {
		this.server = server;
		this.player = player;
		this.level = level;
		this.output = output;
	}

	public boolean method_9259(int level) {
		return this.level >= level;
	}

	public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
		// broadcastToOps is ignored; vanilla also tells other operators when it is true.
		output.accept(feedback.get());
	}

	public void method_9213(class_2561 message) {
		output.accept(message);
	}

	public class_3222 method_44023() {
		return player;
	}

	public MinecraftServer method_9211() {
		return server;
	}
}
