// Stand-in for Minecraft's GameMessageS2CPacket (class_7439): command feedback or an error, as plain text.
package net.minecraft;

public record class_7439(String content) implements class_2596<class_634> {
	public class_7439(class_2540 buf) {
		this(buf.method_19772());
	}

	public void method_11052(class_2540 buf) {
		buf.method_10814(content);
	}

	public void method_11054(class_634 listener) {
		listener.onGameMessage(this);
	}
}
