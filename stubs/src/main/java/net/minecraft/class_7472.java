// Stand-in for Minecraft's CommandExecutionC2SPacket (class_7472): a command line typed by the player.
package net.minecraft;

public record class_7472(String command) implements class_2596<class_3244> {
	public class_7472(class_2540 buf) {
		this(buf.method_19772());
	}

	public void method_11052(class_2540 buf) {
		buf.method_10814(command);
	}

	public void method_11054(class_3244 listener) {
		listener.onCommandExecution(this);
	}
}
