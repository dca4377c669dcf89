/*
 * Runs a fixed series of checks against the live game and returns one Result per check, in the
 * order run adds them. The checks cover the patched item limits, the Count tag written to NBT, a
 * packet round trip through a real buffer, and the limits that inventories and slots report. Each
 * check builds real stacks or buffers, reads them back and compares the results. None of them
 * changes any shared state.
 */
package dev.yami.megastacks.core;

import dev.yami.megastacks.MegaStacks;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1277;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_2540;
import net.minecraft.class_2561;

/**
 * Checks that run inside the real game rather than in isolation, so they also confirm that the
 * item registry has actually been patched.
 */
public final class SelfTest {

	/**
	 * One outcome: a short label, whether the check passed, and a readable detail with the values
	 * that were measured.
	 */
	public record Result(String name, boolean passed, String detail) {
	}

	private SelfTest() {
	}

	public static List<Result> run() {
		List<Result> results = new ArrayList<>();
		// Read from the live item, so it shows the patched limit rather than the declared one.
		int limit = class_1802.field_8831.method_7882();

		results.add(check("Limits applied",
			StackLimits.isApplied() && limit >= StackLimits.VANILLA_DEFAULT,
			"dirt holds " + limit));

		results.add(check("Unstackable items untouched",
			class_1802.field_8802.method_7882() == 1,
			"diamond sword holds " + class_1802.field_8802.method_7882()));

		// Once apply has run, every registered item's declared size is already captured, so this
		// returns the pre-patch value and not the current limit.
		results.add(check("Original limit remembered",
			StackLimits.declaredMaxCount(class_1802.field_8831) == StackLimits.VANILLA_DEFAULT,
			"vanilla dirt limit read back as " + StackLimits.declaredMaxCount(class_1802.field_8831)));

		// 1000 is above 127, so the count cannot be a byte and the int tag path must be taken.
		results.add(nbtRoundTrip(1000));
		results.add(vanillaNbtUnchanged());
		// 50000 is above 127, so the wire count is capped and the real count must travel under the
		// overflow key.
		results.add(packetRoundTrip(50000));
		results.add(packetKeepsExistingNbt());
		results.add(inventoryLimits());

		return results;
	}

	private static Result nbtRoundTrip(int count) {
		class_1799 stack = new class_1799(class_1802.field_8831, count);
		class_2487 nbt = stack.method_7953(new class_2487());
		class_1799 loaded = class_1799.method_7915(nbt);
		// A tag type of 3 is what the detail reports as an int, and ItemStackMixin writes an int
		// once the count exceeds 127.
		boolean intTag = nbt.method_10580("Count") != null && nbt.method_10580("Count").method_10711() == 3;
		return check("NBT round trip",
			loaded.method_7947() == count && intTag,
			"wrote " + count + ", read " + loaded.method_7947() + ", Count tag is " + (intTag ? "int" : "not an int"));
	}

	/** A vanilla-sized stack must keep writing the byte tag, so nothing that isn't mod-aware changes. */
	private static Result vanillaNbtUnchanged() {
		// 64 is within the byte range, so the tag must keep the byte type, which is 1 here.
		class_2487 nbt = new class_1799(class_1802.field_8831, 64).method_7953(new class_2487());
		boolean byteTag = nbt.method_10580("Count") != null && nbt.method_10580("Count").method_10711() == 1;
		return check("Small stacks stay vanilla",
			byteTag,
			"Count tag for 64 items is " + (byteTag ? "a byte, as in vanilla" : "not a byte"));
	}

	private static Result packetRoundTrip(int count) {
		// The same heap buffer is written and then read back, so no network is involved.
		class_2540 buf = new class_2540(Unpooled.buffer());
		buf.method_10793(new class_1799(class_1802.field_8831, count));
		class_1799 received = buf.method_10819();
		// The overflow key must be stripped again, leaving a stack without a tag.
		boolean cleanNbt = received.method_7969() == null;
		return check("Packet round trip",
			received.method_7947() == count && cleanNbt,
			"sent " + count + ", received " + received.method_7947()
				+ (cleanNbt ? ", no leftover tag" : ", LEFTOVER TAG"));
	}

	/** An oversized stack with custom NBT must come back with both intact. */
	private static Result packetKeepsExistingNbt() {
		class_1799 stack = new class_1799(class_1802.field_8831, 5000);
		// The custom name gives the stack its own tag, which makes the writer take the copy branch
		// instead of creating a fresh tag.
		stack.method_7977(class_2561.method_43470("Test"));
		class_2540 buf = new class_2540(Unpooled.buffer());
		buf.method_10793(stack);
		class_1799 received = buf.method_10819();

		class_2487 nbt = received.method_7969();
		// A null tag also counts as stripped, because the reader drops a tag that the removal
		// leaves empty.
		boolean cleanNbt = nbt == null || !nbt.method_10545(MegaStacks.OVERFLOW_KEY);
		boolean nameKept = received.method_7938();
		return check("Existing NBT preserved",
			received.method_7947() == 5000 && cleanNbt && nameKept,
			"count " + received.method_7947() + ", custom name " + (nameKept ? "kept" : "LOST")
				+ ", overflow key " + (cleanNbt ? "stripped" : "LEFT BEHIND"));
	}

	private static Result inventoryLimits() {
		class_1277 inventory = new class_1277(9);
		// Math.max keeps this at 64 or more, so a config default below 64 still expects 64.
		int expected = StackLimits.slotLimit();
		int perStack = inventory.method_5444();
		// A slot built on the inventory reports its limit through SlotMixin, which replaces 64
		// with slotLimit.
		int slotLimit = new class_1735(inventory, 0, 0, 0).method_7675();

		return check("Inventories follow the config",
			perStack == expected && slotLimit == expected,
			"inventory " + perStack + ", slot " + slotLimit + ", expected " + expected);
	}

	private static Result check(String name, boolean passed, String detail) {
		return new Result(name, passed, detail);
	}
}
