// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): handles one player's packets on the server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3244 {
	private final MinecraftServer server;
	private final class_2535 connection;
	private final class_3222 player;

	public class_3244(MinecraftServer server, class_2535 connection, class_3222 player) {
		this.server = server;
		this.connection = connection;
		this.player = player;
		player.field_13987 = this;
	}

	public void method_14364(class_2596<?> packet) {
		connection.send(packet);
	}

	/** As in vanilla, a creative stack is taken only when it holds at most 64 items; here for the held slot. */
	public void method_12070(class_2873 packet) {
		class_1799 stack = packet.stack();
		// There is no creative game mode check here, unlike the real handler.
		if (packet.slot() == 36 && (stack.method_7960() || stack.method_7947() <= 64)) {
			player.setMainHandStack(stack);
		}
	}

	public void onCommandExecution(class_7472 packet) {
		server.getCommandManager().execute(new class_2168(server, player, 0, text -> method_14364(new class_7439(text.getString()))), packet.command());
	}

	public void onDisconnected() {
		server.method_3760().remove(player);
	}
}
