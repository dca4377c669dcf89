// Stand-in for Minecraft's Packet (class_2596): writes itself and is applied to its side's handler.
package net.minecraft;

public interface class_2596<T> {
	void method_11052(class_2540 buf);

	void method_11054(T listener);
}
