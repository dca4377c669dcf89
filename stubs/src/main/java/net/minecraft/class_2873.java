// Stand-in for Minecraft's CreativeInventoryActionC2SPacket (class_2873): a slot and the stack a creative player puts there.
package net.minecraft;

public record class_2873(int slot, class_1799 stack) implements class_2596<class_3244> {
	public class_2873(class_2540 buf) {
		this(buf.readShort(), buf.method_10819());
	}

	public void method_11052(class_2540 buf) {
		buf.writeShort(slot);
		buf.method_10793(stack);
	}

	public void method_11054(class_3244 listener) {
		listener.method_12070(this);
	}
}
