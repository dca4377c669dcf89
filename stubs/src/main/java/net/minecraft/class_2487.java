// Stand-in for Minecraft's NbtCompound (class_2487): named tags, written in NBT's binary shape.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
	private final Map<String, class_2520> entries = new LinkedHashMap<>();

	public byte method_10711() {
		return 10;
	}

	public class_2487 method_10553() {
		class_2487 copy = new class_2487();
		entries.forEach((key, value) -> copy.entries.put(key, value.method_10553()));
		return copy;
	}

	public class_2520 method_10566(String key, class_2520 element) {
		return entries.put(key, element);
	}

	public void method_10567(String key, byte value) {
		entries.put(key, new class_2481(value));
	}

	public void method_10569(String key, int value) {
		entries.put(key, new class_2497(value));
	}

	public void method_10582(String key, String value) {
		entries.put(key, new class_2519(value));
	}

	public class_2520 method_10580(String key) {
		return entries.get(key);
	}

	public boolean method_10545(String key) {
		return entries.containsKey(key);
	}

	public boolean method_10573(String key, int type) {
		class_2520 element = entries.get(key);
		// Type 99 matches no tag here, while Minecraft treats it as any numeric tag.
		return element != null && element.method_10711() == type;
	}

	/** Reads a byte or an int tag as an int; 0 when missing. */
	public int method_10550(String key) {
		// Short, long, float and double tags give 0 here, while Minecraft reads any numeric tag.
		class_2520 element = entries.get(key);
		if (element instanceof class_2481 value) {
			return value.value();
		}
		return element instanceof class_2497 value ? value.value() : 0;
	}

	public byte method_10571(String key) {
		return (byte) method_10550(key);
	}

	public String method_10558(String key) {
		return entries.get(key) instanceof class_2519 value ? value.value() : "";
	}

	public class_2487 method_10562(String key) {
		return entries.get(key) instanceof class_2487 value ? value : new class_2487();
	}

	public void method_10551(String key) {
		entries.remove(key);
	}

	public boolean method_33133() {
		return entries.isEmpty();
	}

	public void write(DataOutput output) throws IOException {
		for (Map.Entry<String, class_2520> entry : entries.entrySet()) {
			output.writeByte(entry.getValue().method_10711());
			output.writeUTF(entry.getKey());
			entry.getValue().write(output);
		}
		output.writeByte(0);
	}

	static class_2487 readBody(DataInput input) throws IOException {
		class_2487 compound = new class_2487();
		for (byte type = input.readByte(); type != 0; type = input.readByte()) {
			String key = input.readUTF();
			compound.entries.put(key, class_2520.read(type, input));
		}
		return compound;
	}
}
