// Stand-in for Minecraft's Item (class_1792): an item type and the stack size it declares.
package net.minecraft;

public class class_1792 implements class_1935 {
	private final int field_8013;

	public class_1792(int maxCount) {
		this.field_8013 = maxCount;
	}

	public int method_7882() {
		return field_8013;
	}

	public class_1792 method_8389() {
		return this;
	}
}
