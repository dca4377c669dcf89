// Stand-in for Minecraft's client (class_310): joins a server and runs its tasks in order on its own thread. Console
// lines: /<command> is sent to the server, creative <item> <count> puts a stack in the held slot, quit leaves.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
	private static class_310 instance;

	private final BlockingQueue<Runnable> tasks = new LinkedBlockingQueue<>();
	private final class_634 handler = new class_634();
	private class_2535 connection;
	private boolean running = true;

	public static class_310 method_1551() {
		return instance;
	}

	public static void main(String[] args) throws Exception {
		class_7923.bootstrap();
		instance = new class_310();
		instance.run(args);
	}

	/**
	 * This stub always queues the task, even when it is called on the client's own thread, whereas
	 * Minecraft's client runs the task at once when it is already on its thread.
	 */
	public void execute(Runnable task) {
		tasks.add(task);
	}

	private void run(String[] args) throws Exception {
		String name = MinecraftServer.option(args, "--username", "Player");
		String host = MinecraftServer.option(args, "--server", "localhost");
		int port = Integer.parseInt(MinecraftServer.option(args, "--port", "25565"));
		connection = new class_2535(new Socket(host, port));
		connection.sendName(name);
		connection.listen(handler, this, () -> disconnect("Connection closed"));
		System.out.println("Joined " + host + ":" + port + " as " + name);

		Thread console = new Thread(this::readConsole, "Console");
		console.setDaemon(true);
		console.start();
		while (running) {
			tasks.take().run();
		}
	}

	private void readConsole() {
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try {
			for (String line; (line = input.readLine()) != null && !line.equals("quit"); ) {
				String command = line;
				execute(() -> handle(command));
			}
		} catch (IOException e) {
			System.out.println("Console closed: " + e.getMessage());
		}
		execute(() -> disconnect("Quit"));
	}

	private void handle(String line) {
		if (connection == null) {
			return;
		}
		String[] words = line.split(" ");
		if (line.startsWith("/")) {
			connection.send(new class_7472(line.substring(1)));
		} else if (words.length == 3 && words[0].equals("creative") && words[2].matches("\\d{1,9}")
				&& class_7923.field_41178.method_10250(new class_2960(words[1]))) {
			class_1792 item = class_7923.field_41178.method_10223(new class_2960(words[1]));
			connection.send(new class_2873(36, new class_1799(item, Integer.parseInt(words[2]))));
		} else if (!line.isBlank()) {
			System.out.println("Unknown input; use /<command>, creative <item> <count> or quit");
		}
	}

	private void disconnect(String reason) {
		if (connection == null) {
			return;
		}
		connection.disconnect();
		connection = null;
		handler.method_10839(class_2561.method_43470(reason));
		// Queued after whatever the handler scheduled, so that runs before the client stops.
		execute(() -> running = false);
	}
}
