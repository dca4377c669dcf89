package dev.yami.megastacks.core;

import dev.yami.megastacks.MegaStacks;
import dev.yami.megastacks.config.ConfigManager;
import dev.yami.megastacks.config.MegaStacksConfig;
import dev.yami.megastacks.mixin.ItemAccessor;

import it.unimi.dsi.fastutil.objects.Reference2IntMap;
import it.unimi.dsi.fastutil.objects.Reference2IntOpenHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Decides which items get which stack size by rewriting {@code maxCount} on the item instances.
 *
 * The declared value is captured the first time an item is seen and used as the base on every
 * (re-)application, so applying again never builds on an already patched value.
 */
public final class StackLimits {

	public static final int VANILLA_DEFAULT = 64;

	/**
	 * The largest stack size that fits in a single signed byte, which is what the vanilla
	 * {@code Count} tag and the item packet use. Anything above this must be written differently.
	 */
	public static final int MAX_COUNT_IN_BYTE = 127;

	/** The stack size each item declared before any change. */
	private static final Reference2IntMap<class_1792> DECLARED = new Reference2IntOpenHashMap<>();

	/**
	 * Items whose {@code getMaxCount} still doesn't report the written limit, mapped to that limit,
	 * so the stack-level hook can correct them.
	 */
	private static volatile Reference2IntMap<class_1792> dynamic = emptyDynamic();

	/** Set once {@link #apply(String)} has run, so the self-test can check the patch took. */
	private static volatile boolean applied;

	private static Reference2IntMap<class_1792> emptyDynamic() {
		Reference2IntOpenHashMap<class_1792> map = new Reference2IntOpenHashMap<>();
		map.defaultReturnValue(0);
		return map;
	}

	private StackLimits() {
	}

	/** A compiled glob pattern together with the length of its source, used as specificity. */
	private record Rule(Pattern pattern, int length, int value) {
	}

	/**
	 * Recomputes every item's stack size from the active config. Safe to run again and again, e.g.
	 * after a config reload.
	 */
	public static synchronized void apply(String reason) {
		MegaStacksConfig config = ConfigManager.active();
		List<Rule> rules = compile(config);

		// Built fresh and published in one write below, so readers of dynamic never see a
		// half-filled map.
		Reference2IntMap<class_1792> overriders = emptyDynamic();
		int raised = 0;

		// Every item starts from its declared value, so repeated applies give the same result
		// rather than compounding.
		for (class_1792 item : class_7923.field_41178) {
			int declared = declaredMaxCount(item);
			int target = resolve(item, declared, config, rules);

			((ItemAccessor) item).megastacks$setMaxCount(target);

			// Items that don't report the written value are corrected per stack instead.
			if (item.method_7882() != target) {
				overriders.put(item, target);
			}
			// Counts changed items, lowered ones included, for the log line only.
			if (target != declared) {
				raised++;
			}
		}

		// Set after the loop so the stack hook keeps using the previous map until the new one is
		// complete.
		dynamic = overriders;
		applied = true;
		MegaStacks.LOGGER.info("Applied stack limits ({}): {} of {} items raised, default {}",
			reason, raised, class_7923.field_41178.method_10204(), config.defaultMaxStackSize);
	}

	/** Puts every item back to the stack size it declared. */
	public static synchronized void restoreDeclared() {
		for (class_1792 item : class_7923.field_41178) {
			// Items never seen by declaredMaxCount have not been patched and are left alone.
			if (DECLARED.containsKey(item)) {
				((ItemAccessor) item).megastacks$setMaxCount(DECLARED.getInt(item));
			}
		}
		dynamic = emptyDynamic();
	}

	public static boolean isApplied() {
		return applied;
	}

	/**
	 * The stack size the item declared itself, captured on first access. Without this, a reload
	 * on top of an already patched value would climb further with every apply.
	 */
	public static synchronized int declaredMaxCount(class_1792 item) {
		if (DECLARED.containsKey(item)) {
			return DECLARED.getInt(item);
		}
		// Must be called before the first write to maxCount, otherwise the patched value would be
		// recorded as the declared one.
		int declared = item.method_7882();
		DECLARED.put(item, declared);
		return declared;
	}

	/**
	 * The limit written for this item if the item itself doesn't report it, otherwise the fallback.
	 */
	public static int dynamicLimit(class_1792 item, int fallback) {
		Reference2IntMap<class_1792> overriders = dynamic;
		// Zero is the default return value, meaning no entry, so it falls back as well.
		if (overriders.isEmpty() || item == null) {
			return fallback;
		}
		int limit = overriders.getInt(item);
		return limit > 0 ? limit : fallback;
	}

	/** The stack size every regular container slot can hold, per the active config. */
	public static int slotLimit() {
		// Never below 64, so slots are only ever raised, for example a configured 16 still gives
		// 64.
		return Math.max(VANILLA_DEFAULT, MegaStacksConfig.clamp(ConfigManager.active().defaultMaxStackSize));
	}

	/**
	 * Resolves the stack size for a single item.
	 *
	 * Resolution order is deliberately predictable:
	 * <ol>
	 *   <li>items that were already unstackable keep their value;</li>
	 *   <li>an exact override wins;</li>
	 *   <li>otherwise the matching pattern with the longest source wins, and its value is taken as
	 *       is, so patterns can also <em>lower</em> the size;</li>
	 *   <li>failing that, the default applies; it never lowers a declared size and skips items
	 *       declared below 64 unless {@code applyToSmallStacks} is set.</li>
	 * </ol>
	 */
	private static int resolve(class_1792 item, int declared, MegaStacksConfig config, List<Rule> rules) {
		// Unstackable items such as tools stay at 1, even with a matching override.
		if (declared <= 1) {
			return declared;
		}

		class_2960 id = class_7923.field_41178.method_10221(item);
		// An unregistered item gets an empty key, which matches only patterns made of wildcards.
		String key = id == null ? "" : id.toString();

		Integer exact = config.overrides.get(key);
		if (exact != null) {
			return MegaStacksConfig.clamp(exact);
		}

		Rule best = null;
		for (Rule rule : rules) {
			if (rule.pattern().matcher(key).matches()) {
				// A tie in length keeps the first match in map iteration order.
				if (best == null || rule.length() > best.length()) {
					best = rule;
				}
			}
		}
		if (best != null) {
			return MegaStacksConfig.clamp(best.value());
		}

		// Items declared below the vanilla default keep their size unless asked for.
		if (declared < VANILLA_DEFAULT && !config.applyToSmallStacks) {
			return declared;
		}

		// The default never shrinks anything already declared larger than it.
		return Math.max(declared, MegaStacksConfig.clamp(config.defaultMaxStackSize));
	}

	private static List<Rule> compile(MegaStacksConfig config) {
		List<Rule> rules = new ArrayList<>();
		for (Map.Entry<String, Integer> entry : config.overrides.entrySet()) {
			String key = entry.getKey();
			// Entries without a wildcard are looked up directly in resolve, so they always beat
			// patterns.
			if (key.indexOf('*') < 0) {
				continue;
			}
			try {
				rules.add(new Rule(Pattern.compile(globToRegex(key)), key.length(), entry.getValue()));
			} catch (RuntimeException e) {
				MegaStacks.LOGGER.warn("Ignoring unusable override pattern \"{}\"", key);
			}
		}
		return rules;
	}

	/** Turns a glob into a pattern, escaping everything that is not a wildcard. */
	private static String globToRegex(String glob) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < glob.length(); i++) {
			char c = glob.charAt(i);
			if (c == '*') {
				regex.append(".*");
			} else {
				// Quoting each character keeps dots and other regex characters in ids literal.
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		return regex.toString();
	}

	/**
	 * Abbreviates a count for display, e.g. {@code 1.5k}, {@code 250k}, {@code 2.5M}.
	 */
	public static String formatCount(int count) {
		if (count < 1_000) {
			return Integer.toString(count);
		}
		if (count < 10_000) {
			// For example 1500 gives 1.5k; 1000 gives 1k with the zero dropped.
			return trimZero(count / 1_000.0) + "k";
		}
		if (count < 1_000_000) {
			// Integer division truncates: 250999 shows as 250k.
			return (count / 1_000) + "k";
		}
		if (count < 10_000_000) {
			return trimZero(count / 1_000_000.0) + "M";
		}
		return (count / 1_000_000) + "M";
	}

	/** One truncated decimal place, dropped when zero, built with integer maths rather than locale formatting. */
	private static String trimZero(double value) {
		// Truncation rather than rounding, so 1999 shows as 1.9k, never 2k.
		long tenths = (long) (value * 10);
		return tenths % 10 == 0 ? Long.toString(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
	}
}
