// Stand-in for Minecraft's NbtInt (class_2497).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2497(int value) implements class_2520 {
	public byte method_10711() {
		return 3;
	}

	public class_2497 method_10553() {
		return this;
	}

	public void write(DataOutput output) throws IOException {
		output.writeInt(value);
	}
}
