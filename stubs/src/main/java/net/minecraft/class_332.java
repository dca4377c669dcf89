// Stand-in for Minecraft's DrawContext (class_332): prints the count text that it would draw over a slot.
package net.minecraft;

public class class_332 {
	public void method_51432(class_327 renderer, class_1799 stack, int x, int y, String countOverride) {
		if (!stack.method_7960() && (stack.method_7947() != 1 || countOverride != null)) {
			System.out.println("slot text: " + (countOverride == null ? String.valueOf(stack.method_7947()) : countOverride));
		}
	}
}
