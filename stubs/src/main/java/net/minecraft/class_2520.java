// Stand-in for Minecraft's NbtElement (class_2520): a tag that knows its type, copies and writes itself.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
	byte method_10711();

	class_2520 method_10553();

	void write(DataOutput output) throws IOException;

	/**
	 * Only byte, int, string and compound tags are read here; real NBT has more types.
	 */
	static class_2520 read(byte type, DataInput input) throws IOException {
		return switch (type) {
			case 1 -> new class_2481(input.readByte());
			case 3 -> new class_2497(input.readInt());
			case 8 -> new class_2519(input.readUTF());
			case 10 -> class_2487.readBody(input);
			default -> throw new IOException("Unknown tag type " + type);
		};
	}
}
