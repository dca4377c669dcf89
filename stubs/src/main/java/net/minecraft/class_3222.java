// Stand-in for Minecraft's ServerPlayerEntity (class_3222): a joined player, whose held stack is sent to its client.
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3244 field_13987;

	public class_3222(String name) {
		super(name);
	}

	@Override
	public void setMainHandStack(class_1799 stack) {
		super.setMainHandStack(stack);
		field_13987.method_14364(new class_2653(36, stack));
	}
}
