// Stand-in for Minecraft's PlayerEntity (class_1657): a name and the stack in the main hand.
package net.minecraft;

public abstract class class_1657 {
	private final String name;
	private class_1799 mainHand = class_1799.field_8037;

	protected class_1657(String name) {
		this.name = name;
	}

	public class_2561 method_5477() {
		return class_2561.method_43470(name);
	}

	public class_1799 method_6047() {
		return mainHand;
	}

	public void setMainHandStack(class_1799 stack) {
		this.mainHand = stack;
	}
}
