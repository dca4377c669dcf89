// Stand-in for Minecraft's ScreenHandlerSlotUpdateS2CPacket (class_2653): one slot's stack, server to client.
package net.minecraft;

public record class_2653(int slot, class_1799 stack) implements class_2596<class_634> {
	public class_2653(class_2540 buf) {
		this(buf.readShort(), buf.method_10819());
	}

	public void method_11052(class_2540 buf) {
		// The real packet also carries a window id and a revision; this one sends only the slot
		// and stack.
		buf.writeShort(slot);
		buf.method_10793(stack);
	}

	public void method_11054(class_634 listener) {
		listener.onSlotUpdate(this);
	}
}
