// Stand-in for Minecraft's Registries (class_7923): the item registry and the game's bootstrap, which freezes it.
package net.minecraft;

public class class_7923 {
	public static final class_7922<class_1792> field_41178 = new Defaulted<>();

	public static void bootstrap() {
		// Loading Items registers every item; only then is the registry frozen.
		class_1802.field_8831.method_8389();
		((class_2370<class_1792>) field_41178).method_40276();
	}

	private static final class Defaulted<T> extends class_2370<T> implements class_7922<T> {
	}
}
