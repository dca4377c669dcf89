/*
 * Registers the /megastacks command tree with Brigadier and runs each branch against the config
 * held by ConfigManager. The read-only branches (status, held, overrides) report from the active
 * config or the held stack and need no permission. The changing branches (default, set, clear)
 * edit the local config and save it, while reload re-reads the file. All four then go through
 * applyAndSync, which makes local the active config, re-applies the item limits and pushes the
 * result to connected clients. Each handler returns 1 on success and 0 on a rejected input, except
 * listOverrides and selfTest, which compute their own result.
 */
package dev.yami.megastacks.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import dev.yami.megastacks.config.ConfigManager;
import dev.yami.megastacks.config.MegaStacksConfig;
import dev.yami.megastacks.core.SelfTest;
import dev.yami.megastacks.core.StackLimits;
import dev.yami.megastacks.network.ConfigSync;

import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

/**
 * {@code /megastacks}
 *
 * <pre>
 * /megastacks                       status
 * /megastacks held                  what would the held stack hold
 * /megastacks reload                re read megastacks.json           op 2
 * /megastacks default &lt;size&gt;          set and save the default           op 2
 * /megastacks set &lt;item&gt; &lt;size&gt;          add an override                    op 2
 * /megastacks clear &lt;item&gt;             remove an override                 op 2
 * /megastacks overrides             list the configured overrides
 * /megastacks selftest              run the built in checks            op 2
 * </pre>
 */
public final class MegaStacksCommand {

    /**
     * Permission level checked by each requires filter on reload, default, set, clear and
     * selftest; a source below it does not see those branches at all.
     */
    private static final int PERMISSION_MANAGE = 2;

    /**
     * Offers every registered item id as a completion; set and clear both use it, though clear
     * accepts any text.
     */
    private static final SuggestionProvider<class_2168> ITEM_IDS =
            (context, builder) -> class_2172.method_9270(class_7923.field_41178.method_10235(), builder);

    private MegaStacksCommand() {
    }

    /**
     * Both size arguments are bounded to 1 through HARD_CAP by Brigadier, so setDefault and
     * setOverride only ever see values that MegaStacksConfig.clamp would leave unchanged.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("megastacks")
                .executes(MegaStacksCommand::status)

                .then(class_2170.method_9247("status").executes(MegaStacksCommand::status))
                .then(class_2170.method_9247("held").executes(MegaStacksCommand::held))

                .then(class_2170.method_9247("reload")
                        .requires(source -> source.method_9259(PERMISSION_MANAGE))
                        .executes(MegaStacksCommand::reload))

                .then(class_2170.method_9247("default")
                        .requires(source -> source.method_9259(PERMISSION_MANAGE))
                        .then(class_2170.method_9244("size", IntegerArgumentType.integer(1, MegaStacksConfig.HARD_CAP))
                                .executes(MegaStacksCommand::setDefault)))

                .then(class_2170.method_9247("set")
                        .requires(source -> source.method_9259(PERMISSION_MANAGE))
                        .then(class_2170.method_9244("item", class_2232.method_9441()).suggests(ITEM_IDS)
                                .then(class_2170.method_9244("size", IntegerArgumentType.integer(1, MegaStacksConfig.HARD_CAP))
                                        .executes(MegaStacksCommand::setOverride))))

                .then(class_2170.method_9247("clear")
                        .requires(source -> source.method_9259(PERMISSION_MANAGE))
                        .then(class_2170.method_9244("item", StringArgumentType.greedyString()).suggests(ITEM_IDS)
                                .executes(MegaStacksCommand::clearOverride)))

                .then(class_2170.method_9247("overrides").executes(MegaStacksCommand::listOverrides))

                .then(class_2170.method_9247("selftest")
                        .requires(source -> source.method_9259(PERMISSION_MANAGE))
                        .executes(MegaStacksCommand::selfTest)));
    }

    // ======================== selftest ========================

    private static int selfTest(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Counted while printing so the summary and return value agree with the lines shown.
        int failed = 0;

        for (SelfTest.Result result : SelfTest.run()) {
            class_124 colour = result.passed() ? class_124.field_1060 : class_124.field_1061;
            String mark = result.passed() ? "PASS" : "FAIL";
            if (!result.passed()) {
                failed++;
            }

            source.method_9226(() -> class_2561.method_43470("[" + mark + "] ").method_27692(colour)
                    .method_10852(class_2561.method_43470(result.name()).method_27692(class_124.field_1068))
                    .method_10852(class_2561.method_43470(" - " + result.detail()).method_27692(class_124.field_1080)), false);
        }

        // The feedback lambda needs an effectively final value, so the running count is copied
        // once the loop is done.
        int failures = failed;
        source.method_9226(() -> failures == 0
                ? class_2561.method_43470("All checks passed.").method_27692(class_124.field_1060)
                : class_2561.method_43470(failures + " check(s) failed.").method_27692(class_124.field_1061), false);

        // Returns 1 only when no check failed, so a caller reading the result sees 0 for any
        // failure.
        return failures == 0 ? 1 : 0;
    }

    // ======================== read only ========================

    private static int status(CommandContext<class_2168> context) {
        // Reads the active config, the one the items are using, rather than the local file.
        MegaStacksConfig config = ConfigManager.active();
        class_2168 source = context.getSource();

        source.method_9226(() -> class_2561.method_43470("MegaStacks").method_27692(class_124.field_1065), false);
        source.method_9226(() -> line("Default stack limit", format(config.defaultMaxStackSize)), false);
        source.method_9226(() -> line("Raise sub-64 items", String.valueOf(config.applyToSmallStacks)), false);
        source.method_9226(() -> line("Overrides", String.valueOf(config.overrides.size())), false);
        return 1;
    }

    private static int held(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Null when the command comes from a non-player source such as the console, which has no
        // main hand to inspect.
        class_3222 player = source.method_44023();
        if (player == null) {
            source.method_9213(class_2561.method_43470("Only a player can check a held item."));
            return 0;
        }

        class_1799 stack = player.method_6047();
        if (stack.method_7960()) {
            source.method_9213(class_2561.method_43470("You are not holding anything."));
            return 0;
        }

        class_2960 id = class_7923.field_41178.method_10221(stack.method_7909());
        // Paired with the stack's current limit below, so the player sees the configured limit
        // next to the limit the item declares without this mod.
        int declared = StackLimits.declaredMaxCount(stack.method_7909());

        source.method_9226(() -> line("Item", String.valueOf(id)), false);
        source.method_9226(() -> line("Stack limit", format(stack.method_7914())), false);
        source.method_9226(() -> line("Vanilla limit", format(declared)), false);
        return 1;
    }

    private static int listOverrides(CommandContext<class_2168> context) {
        MegaStacksConfig config = ConfigManager.active();
        class_2168 source = context.getSource();

        if (config.overrides.isEmpty()) {
            source.method_9226(() -> class_2561.method_43470("No overrides configured.").method_27692(class_124.field_1080), false);
            return 1;
        }

        // One chat line per entry, in the map's insertion order because overrides is a
        // LinkedHashMap.
        for (Map.Entry<String, Integer> entry : config.overrides.entrySet()) {
            source.method_9226(() -> line(entry.getKey(), format(entry.getValue())), false);
        }
        // The result is the number of overrides listed, or 1 when none exist.
        return config.overrides.size();
    }

    // ======================== mutations ========================

    private static int reload(CommandContext<class_2168> context) {
        // Replaces the local config from disk, sanitises it and writes it back, so a hand edit
        // with a zero default comes back as 1.
        ConfigManager.load();
        return applyAndSync(context, "Reloaded from disk, default is "
                + format(ConfigManager.active().defaultMaxStackSize));
    }

    private static int setDefault(CommandContext<class_2168> context) {
        int size = IntegerArgumentType.getInteger(context, "size");
        // Written to the local config, not the active one, and saved before applying so the file
        // and the running limits match.
        ConfigManager.local().defaultMaxStackSize = size;
        ConfigManager.save();
        return applyAndSync(context, "Default stack limit is now " + format(size));
    }

    private static int setOverride(CommandContext<class_2168> context) {
        class_2960 item = class_2232.method_9443(context, "item");
        int size = IntegerArgumentType.getInteger(context, "size");

        // The id argument only checks syntax; this lookup rejects ids that no item is registered
        // under, for example a misspelt name, before anything is saved.
        if (!class_7923.field_41178.method_10250(item)) {
            context.getSource().method_9213(class_2561.method_43470("There is no item called " + item + "."));
            return 0;
        }

        // Stored under the id's string form such as minecraft:ender_pearl; put replaces any
        // existing override for that id.
        ConfigManager.local().overrides.put(item.toString(), size);
        ConfigManager.save();
        return applyAndSync(context, item + " is now limited to " + format(size));
    }

    private static int clearOverride(CommandContext<class_2168> context) {
        // A greedy string rather than an id argument, so wildcard keys like create:* can be named
        // too; only surrounding spaces are trimmed and the key must match exactly.
        String item = StringArgumentType.getString(context, "item").trim();

        // remove returns null when the key is absent, which is reported as an error and leaves the
        // file unwritten.
        if (ConfigManager.local().overrides.remove(item) == null) {
            context.getSource().method_9213(class_2561.method_43470("\"" + item + "\" has no override."));
            return 0;
        }
        ConfigManager.save();
        return applyAndSync(context, "Removed the override for " + item);
    }

    /**
     * Switches back to the local config, re applies it to the items and pushes
     * the new limits to every connected client.
     */
    private static int applyAndSync(CommandContext<class_2168> context, String message) {
        // Switching to the local config first makes StackLimits.apply use the edited values even
        // if the active config was a different object.
        ConfigManager.useLocalConfig();
        StackLimits.apply("command");
        // Every client gets the new limits, so client and server agree on stack sizes after the
        // change.
        ConfigSync.sendToAll(context.getSource().method_9211());

        // The true flag also relays the message to other operators.
        context.getSource().method_9226(
                () -> class_2561.method_43470(message).method_27692(class_124.field_1060), true);
        return 1;
    }

    // ======================== formatting ========================

    private static class_2561 line(String label, String value) {
        // Label greyed with a trailing colon, value appended in a contrasting colour, for example
        // "Overrides: 3".
        return class_2561.method_43470(label + ": ").method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(value).method_27692(class_124.field_1068));
    }

    private static String format(int value) {
        // Groups digits with the default locale's separator, for example 1000000 becomes 1,000,000
        // in an English locale.
        return String.format("%,d", value);
    }
}
