// Stand-in for Minecraft's SimpleInventory (class_1277): only its size, since nothing stores stacks in it here.
package net.minecraft;

public class class_1277 implements class_1263 {
	private final int size;

	public class_1277(int size) {
		this.size = size;
	}
}
