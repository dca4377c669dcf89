// Stand-in for Minecraft's CustomPayloadS2CPacket (class_2658): a channel and its bytes, server to client.
package net.minecraft;

public record class_2658(class_2960 channel, class_2540 data) implements class_2596<class_634> {
	public class_2658(class_2540 buf) {
		// No payload size limit is checked here, unlike the real packet.
		this(buf.method_10810(), new class_2540(buf.readBytes(buf.readableBytes())));
	}

	public class_2960 method_11456() {
		return channel;
	}

	public class_2540 method_11458() {
		return data;
	}

	public void method_11052(class_2540 buf) {
		buf.method_10812(channel);
		buf.writeBytes(data);
	}

	public void method_11054(class_634 listener) {
		listener.method_11152(this);
	}
}
