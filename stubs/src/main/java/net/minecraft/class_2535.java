// Stand-in for Minecraft's ClientConnection (class_2535): packets as length-prefixed frames of bytes on a socket.
package net.minecraft;

import io.netty.buffer.Unpooled;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Executor;

public class class_2535 {
	/** A packet's id is its place in this list, the same on both sides. */
	private static final List<Class<?>> PACKETS = List.of(class_2658.class, class_7439.class, class_2653.class, class_7472.class, class_2873.class);

	private final Socket socket;
	private final DataInputStream input;
	private final DataOutputStream output;

	public class_2535(Socket socket) throws IOException {
		this.socket = socket;
		this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		this.output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	/** The player's name, the first thing a client sends. */
	public synchronized void sendName(String name) throws IOException {
		output.writeUTF(name);
		output.flush();
	}

	public String readName() throws IOException {
		return input.readUTF();
	}

	public synchronized void send(class_2596<?> packet) {
		class_2540 buf = new class_2540(Unpooled.buffer());
		buf.method_10804(PACKETS.indexOf(packet.getClass()));
		packet.method_11052(buf);
		byte[] bytes = buf.toByteArray();
		try {
			// The frame length is four fixed bytes here; the real protocol prefixes each frame
			// with a VarInt.
			output.writeInt(bytes.length);
			output.write(bytes);
			output.flush();
		} catch (IOException e) {
			disconnect();
		}
	}

	/** Reads packets on a thread of its own and has the executor apply each; onClose runs there when the connection ends. */
	@SuppressWarnings("unchecked")
	public <T> void listen(T listener, Executor executor, Runnable onClose) {
		Thread reader = new Thread(() -> {
			try {
				while (true) {
					byte[] bytes = new byte[input.readInt()];
					input.readFully(bytes);
					class_2540 buf = new class_2540(Unpooled.wrappedBuffer(bytes));
					class_2596<T> packet = (class_2596<T>) PACKETS.get(buf.method_10816()).getConstructor(class_2540.class).newInstance(buf);
					executor.execute(() -> packet.method_11054(listener));
				}
			} catch (IOException e) {
				executor.execute(onClose);
			} catch (ReflectiveOperationException | RuntimeException e) {
				e.printStackTrace();
				disconnect();
				executor.execute(onClose);
			}
		}, "Network");
		reader.setDaemon(true);
		reader.start();
	}

	public void disconnect() {
		try {
			socket.close();
		} catch (IOException ignored) {
			// Already closed.
		}
	}
}
