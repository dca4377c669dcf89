// Stand-in for Minecraft's PacketByteBuf (class_2540): a packet's bytes over a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class class_2540 {
	private final ByteBuf parent;

	public class_2540(ByteBuf parent) {
		this.parent = parent;
	}

	public ByteBuf writeByte(int value) {
		return parent.writeByte(value);
	}

	public byte readByte() {
		return parent.readByte();
	}

	public ByteBuf writeBoolean(boolean value) {
		return parent.writeBoolean(value);
	}

	public boolean readBoolean() {
		return parent.readBoolean();
	}

	public ByteBuf writeShort(int value) {
		return parent.writeShort(value);
	}

	public short readShort() {
		return parent.readShort();
	}

	public int readableBytes() {
		return parent.readableBytes();
	}

	/** Writes the readable bytes of another buffer, leaving that buffer as it was. */
	public ByteBuf writeBytes(class_2540 source) {
		return parent.writeBytes(source.parent, source.parent.readerIndex(), source.readableBytes());
	}

	public ByteBuf readBytes(int length) {
		return parent.readBytes(length);
	}

	public byte[] toByteArray() {
		byte[] bytes = new byte[readableBytes()];
		parent.getBytes(parent.readerIndex(), bytes);
		return bytes;
	}

	public class_2540 method_10804(int value) {
		while ((value & ~0x7F) != 0) {
			parent.writeByte(value & 0x7F | 0x80);
			value >>>= 7;
		}
		parent.writeByte(value);
		return this;
	}

	public int method_10816() {
		int value = 0;
		for (int shift = 0; ; shift += 7) {
			byte next = parent.readByte();
			value |= (next & 0x7F) << shift;
			if ((next & 0x80) == 0) {
				return value;
			}
			if (shift >= 28) {
				throw new IllegalStateException("VarInt too big");
			}
		}
	}

	public class_2540 method_10813(byte[] bytes) {
		method_10804(bytes.length);
		parent.writeBytes(bytes);
		return this;
	}

	public byte[] method_10803(int maxSize) {
		int length = method_10816();
		if (length > maxSize) {
			throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxSize);
		}
		byte[] bytes = new byte[length];
		parent.readBytes(bytes);
		return bytes;
	}

	/**
	 * There is no length check here, unlike Minecraft, which throws an EncoderException for a
	 * string of more than 32767 characters or more than three times that in UTF-8 bytes.
	 */
	public class_2540 method_10814(String value) {
		return method_10813(value.getBytes(StandardCharsets.UTF_8));
	}

	public String method_19772() {
		// Only the byte length is capped here, whereas Minecraft also rejects a decoded string
		// longer than 32767 characters.
		return new String(method_10803(32767 * 3), StandardCharsets.UTF_8);
	}

	public class_2540 method_10812(class_2960 id) {
		return method_10814(id.toString());
	}

	public class_2960 method_10810() {
		return new class_2960(method_19772());
	}

	/** A null compound is written as a lone end tag, as in vanilla. */
	public class_2540 method_10794(class_2487 nbt) {
		try (DataOutputStream output = new DataOutputStream(new ByteBufOutputStream(parent))) {
			if (nbt == null) {
				output.writeByte(0);
			} else {
				output.writeByte(10);
				output.writeUTF("");
				nbt.write(output);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return this;
	}

	public class_2487 method_10798() {
		try {
			DataInputStream input = new DataInputStream(new ByteBufInputStream(parent));
			if (input.readByte() == 0) {
				return null;
			}
			input.readUTF();
			return (class_2487) class_2520.read((byte) 10, input);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public class_2540 method_10793(class_1799 stack) {
		if (stack.method_7960()) {
			writeBoolean(false);
			return this;
		}
		writeBoolean(true);
		// The item is written as its identifier string here, unlike Minecraft, which sends the
		// item's numeric raw id as a VarInt.
		method_10812(class_7923.field_41178.method_10221(stack.method_7909()));
		this.writeByte(stack.method_7947());
		this.method_10794(stack.method_7969());
		return this;
	}

	public class_1799 method_10819() {
		if (!readBoolean()) {
			return class_1799.field_8037;
		}
		class_1799 stack = new class_1799(class_7923.field_41178.method_10223(method_10810()), readByte());
		stack.method_7980(method_10798());
		return stack;
	}
}
