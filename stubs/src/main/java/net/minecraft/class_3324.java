// Stand-in for Minecraft's PlayerManager (class_3324): the players on the server.
package net.minecraft;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
	private final MinecraftServer server;
	private final List<class_3222> players = new CopyOnWriteArrayList<>();

	public class_3324(MinecraftServer server) {
		this.server = server;
	}

	public void method_14570(class_2535 connection, class_3222 player) {
		new class_3244(server, connection, player);
		players.add(player);
		class_2540 brand = new class_2540(Unpooled.buffer());
		brand.method_10814("vanilla");
		player.field_13987.method_14364(new class_2658(new class_2960("minecraft", "brand"), brand));
		System.out.println(player.method_5477().getString() + " joined the game");
	}

	public void remove(class_3222 player) {
		players.remove(player);
		System.out.println(player.method_5477().getString() + " left the game");
	}

	public List<class_3222> method_14571() {
		return players;
	}

	public class_3222 getPlayer(String name) {
		// Names match case-sensitively here; Minecraft's PlayerManager compares them ignoring
		// case.
		return players.stream().filter(player -> player.method_5477().getString().equals(name)).findFirst().orElse(null);
	}
}
