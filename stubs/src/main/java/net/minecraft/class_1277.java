// Stand-in for Minecraft's SimpleInventory (class_1277): it stores no stacks, since nothing puts any in it here.
package net.minecraft;

public class class_1277 implements class_1263 {
	public class_1277(int size) {
	}
}
