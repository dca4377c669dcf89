// Stand-in for Minecraft's Slot (class_1735): one position of an inventory.
package net.minecraft;

public class class_1735 {
	private final class_1263 inventory;

	public class_1735(class_1263 inventory, int index, int x, int y) {
		// Vanilla keeps index, x and y; here they are dropped.
		this.inventory = inventory;
	}

	public int method_7675() {
		return inventory.method_5444();
	}
}
