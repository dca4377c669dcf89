package dev.yami.megastacks.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The whole configuration, one JSON file.
 *
 * <p>Deliberately a plain data class with no Minecraft types in it. The same
 * shape is serialised to disk and to the wire when a server pushes its config to
 * a client, so it has to stay trivially copyable.</p>
 */
public class MegaStacksConfig {

    /**
     * Written into {@code megastacks.json} so the file documents itself, since
     * JSON has no comments. Behaviour never reads this field.
     */
    public String[] readme = {
            "MegaStacks configuration.",
            "defaultMaxStackSize: stack limit applied to every stackable item (1 - " + HARD_CAP + ").",
            "applyToSmallStacks: also raise items that vanilla limits to less than 64",
            "                    (ender pearls, snowballs, eggs, signs...).",
            "abbreviateCountInGui: draw 1.0M instead of an unreadable 1000000 over the slot.",
            "showExactCountInTooltip: add an exact, grouped count line to the tooltip.",
            "overrides: per item limits, checked before defaultMaxStackSize. Keys are item ids",
            "           and may use * as a wildcard, for example:",
            "             \"minecraft:ender_pearl\": 4096",
            "             \"create:*\": 100000",
            "             \"*:*_bucket\": 64",
            "           Exact ids win over wildcards; among wildcards the longest pattern wins.",
            "Items that do not stack in vanilla (tools, armour, potions) are never touched,",
            "and bundles keep their vanilla capacity of 64 items."
    };

    /** Upper bound for every configured stack limit. */
    public static final int HARD_CAP = 1_000_000;

    /** Applied to every stackable item that is not listed in {@link #overrides}. */
    public int defaultMaxStackSize = HARD_CAP;

    /**
     * Also raise items that vanilla limits to less than 64 (signs, snowballs,
     * eggs, ender pearls).
     */
    public boolean applyToSmallStacks = true;

    /** Draw an abbreviated count (e.g. {@code 1.0M}) over a slot instead of the full number. */
    public boolean abbreviateCountInGui = true;

    /** Add an exact, grouped count line to the item tooltip. */
    public boolean showExactCountInTooltip = true;

    /**
     * Per item limits, checked before {@link #defaultMaxStackSize}.
     *
     * <p>Keys are item identifiers and may use {@code *} as a wildcard, both in
     * the namespace and in the path. {@code "minecraft:ender_pearl"} is an exact
     * match, {@code "create:*"} covers a whole mod, {@code "*:*_bucket"} covers
     * one word across every mod. Exact ids always beat wildcards.</p>
     */
    public Map<String, Integer> overrides = new LinkedHashMap<>();

    /**
     * Forces the range 1 to HARD_CAP, e.g. 0 -> 1, -5 -> 1, 2000000 -> 1000000.
     */
    public static int clamp(int value) {
        if (value < 1) {
            return 1;
        }
        return Math.min(value, HARD_CAP);
    }

    /**
     * Makes sure every value is actually usable, a hand edited JSON file can
     * otherwise carry a zero or a negative and quietly produce stacks of zero.
     */
    public void sanitise() {
        // A zero or negative default would otherwise give every stackable item a limit below one.
        defaultMaxStackSize = clamp(defaultMaxStackSize);

        // An explicit null for "overrides" in the file leaves the map null after parsing.
        if (overrides == null) {
            overrides = new LinkedHashMap<>();
        } else {
            // Entries with a null key or value are dropped first, because clamp takes an int and
            // unboxing a null value would throw.
            overrides.entrySet().removeIf(entry -> entry.getKey() == null || entry.getValue() == null);
            overrides.replaceAll((key, value) -> clamp(value));
        }
    }

    /**
     * readme is not copied, since a new instance already holds the default text. overrides is a
     * fresh map, so changing the copy's entries leaves the original alone.
     */
    public MegaStacksConfig copy() {
        MegaStacksConfig copy = new MegaStacksConfig();
        copy.defaultMaxStackSize = this.defaultMaxStackSize;
        copy.applyToSmallStacks = this.applyToSmallStacks;
        copy.abbreviateCountInGui = this.abbreviateCountInGui;
        copy.showExactCountInTooltip = this.showExactCountInTooltip;
        copy.overrides = new LinkedHashMap<>(this.overrides);
        return copy;
    }
}
