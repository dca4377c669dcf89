// Stand-in for Minecraft's ItemStack (class_1799): item, count and tag, saved in vanilla's NBT shape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_1799 {
	public static final class_1799 field_8037 = new class_1799((class_1935) null, 0);

	private final class_1792 item;
	private int field_8031;
	private class_2487 nbt;

	public class_1799(class_1935 item, int count) {
		this.item = item == null ? null : item.method_8389();
		this.field_8031 = count;
	}

	private class_1799(class_2487 nbt) {
		this.item = class_7923.field_41178.method_10223(new class_2960(nbt.method_10558("id")));
		this.field_8031 = nbt.method_10571("Count");
		if (nbt.method_10573("tag", 10)) {
			this.nbt = nbt.method_10562("tag").method_10553();
		}
	}

	public static class_1799 method_7915(class_2487 nbt) {
		return new class_1799(nbt);
	}

	public class_2487 method_7953(class_2487 nbt) {
		nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
		nbt.method_10567("Count", (byte) field_8031);
		if (this.nbt != null) {
			nbt.method_10566("tag", this.nbt.method_10553());
		}
		return nbt;
	}

	public boolean method_7960() {
		return item == null || field_8031 <= 0;
	}

	public class_1792 method_7909() {
		return item;
	}

	public int method_7947() {
		return field_8031;
	}

	public void method_7939(int count) {
		this.field_8031 = count;
	}

	public int method_7914() {
		return item.method_7882();
	}

	public class_2487 method_7969() {
		return nbt;
	}

	public void method_7980(class_2487 nbt) {
		this.nbt = nbt;
	}

	public class_1799 method_7977(class_2561 name) {
		if (nbt == null) {
			nbt = new class_2487();
		}
		class_2487 display = nbt.method_10562("display");
		// Stores the plain string, where Minecraft stores the name as JSON text.
		display.method_10582("Name", name.getString());
		nbt.method_10566("display", display);
		return this;
	}

	public boolean method_7938() {
		return nbt != null && nbt.method_10562("display").method_10573("Name", 8);
	}

	public class_2561 method_7964() {
		// Without a custom name this gives the item id, not the translated item name as Minecraft
		// does.
		return class_2561.method_43470(method_7938() ? nbt.method_10562("display").method_10558("Name")
				: String.valueOf(class_7923.field_41178.method_10221(item)));
	}

	/** The name line first, in a list that the caller may add to. */
	public List<class_2561> method_7950(class_1657 player, class_1836 context) {
		List<class_2561> lines = new ArrayList<>();
		lines.add(method_7964());
		return lines;
	}
}
