// Stand-in for Minecraft's dedicated server: runs console lines as commands at permission level 4 (a line ending
// in a tab prints its completions instead) and takes players on loopback. The end of the console input stops it.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2535;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7923;

public class MinecraftServer {
	private final class_3324 playerManager = new class_3324(this);
	private final class_2170 commandManager = new class_2170(null, null);
	/** Packets and console lines are handled one at a time, as on the server thread. */
	private final Executor serverThread = task -> {
		// Each task runs at once on the calling thread under this lock, unlike the real server,
		// which queues tasks for its own thread.
		synchronized (this) {
			task.run();
		}
	};

	public static void main(String[] args) throws IOException {
		class_7923.bootstrap();
		new MinecraftServer().run(Integer.parseInt(option(args, "--port", "25565")));
	}

	/** The value after the named option, or the fallback. */
	public static String option(String[] args, String name, String fallback) {
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals(name)) {
				return args[i + 1];
			}
		}
		return fallback;
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public class_2170 getCommandManager() {
		return commandManager;
	}

	private void run(int port) throws IOException {
		ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread acceptor = new Thread(() -> accept(listener), "Server connections");
		acceptor.setDaemon(true);
		acceptor.start();
		System.out.println("Listening on localhost:" + listener.getLocalPort());

		class_2168 console = new class_2168(this, null, 4, text -> System.out.println(text.getString()));
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null; ) {
			String command = line;
			serverThread.execute(() -> {
				if (command.endsWith("\t")) {
					commandManager.getDispatcher().getCompletionSuggestions(command.substring(0, command.length() - 1), console).forEach(System.out::println);
				} else if (!command.isBlank()) {
					commandManager.execute(console, command);
				}
			});
		}
		System.out.println("Stopping the server");
	}

	private void accept(ServerSocket listener) {
		try {
			while (true) {
				Socket socket = listener.accept();
				class_2535 connection = new class_2535(socket);
				class_3222 player = new class_3222(connection.readName());
				serverThread.execute(() -> playerManager.method_14570(connection, player));
				connection.listen(player.field_13987, serverThread, () -> player.field_13987.onDisconnected());
			}
		} catch (IOException e) {
			System.out.println("No longer taking players: " + e.getMessage());
		}
	}
}
