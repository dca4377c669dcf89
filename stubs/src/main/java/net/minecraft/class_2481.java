// Stand-in for Minecraft's NbtByte (class_2481).
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public record class_2481(byte value) implements class_2520 {
	public byte method_10711() {
		return 1;
	}

	public class_2481 method_10553() {
		return this;
	}

	public void write(DataOutput output) throws IOException {
		output.writeByte(value);
	}
}
