// Stand-in for Minecraft's Items (class_1802): a handful of vanilla items with their vanilla max counts.
package net.minecraft;

public class class_1802 {
	public static final class_1792 field_8831 = register("dirt", 64);
	public static final class_1792 field_8802 = register("diamond_sword", 1);

	static {
		register("stone", 64);
		register("ender_pearl", 16);
		register("snowball", 16);
		register("egg", 16);
		register("bucket", 16);
		register("water_bucket", 1);
	}

	private static class_1792 register(String path, int maxCount) {
		return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", path), new class_1792(maxCount));
	}
}
