// Stand-in for Minecraft's NbtString (class_2519).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2519(String value) implements class_2520 {
	public byte method_10711() {
		return 8;
	}

	public class_2519 method_10553() {
		return this;
	}

	public void write(DataOutput output) throws IOException {
		output.writeUTF(value);
	}
}
