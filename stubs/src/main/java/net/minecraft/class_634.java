// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): applies the server's packets on the client and
// prints what a player would see.
package net.minecraft;

public class class_634 {
	public void method_11152(class_2658 packet) {
		// Of the vanilla channels, the stand-in knows the brand only.
		if (packet.method_11456().equals(new class_2960("minecraft", "brand"))) {
			System.out.println("Server brand: " + packet.method_11458().method_19772());
		} else {
			System.out.println("Unknown custom payload channel " + packet.method_11456());
		}
	}

	public void method_10839(class_2561 reason) {
		System.out.println("Disconnected: " + reason.getString());
	}

	public void onGameMessage(class_7439 packet) {
		System.out.println(packet.content());
	}

	/** The held stack arrived: prints its slot text and its tooltip. */
	public void onSlotUpdate(class_2653 packet) {
		new class_332().method_51432(new class_327(), packet.stack(), 0, 0, null);
		if (!packet.stack().method_7960()) {
			packet.stack().method_7950(null, null).forEach(line -> System.out.println("tooltip: " + line.getString()));
		}
	}
}
