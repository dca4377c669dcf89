// Stand-in for Minecraft's ItemCommand (class_5687): item replace entity <player> weapon.mainhand with <item> [<count>].
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_5687 {
	public static void method_32707(CommandDispatcher<class_2168> dispatcher, class_7157 access) {
		dispatcher.register(class_2170.method_9247("item").requires(source -> source.method_9259(2))
				.then(class_2170.method_9247("replace").then(class_2170.method_9247("entity")
						.then(class_2170.method_9244("target", StringArgumentType.word())
								.then(class_2170.method_9247("weapon.mainhand").then(class_2170.method_9247("with")
										.then(class_2170.method_9244("item", class_2232.method_9441())
												.executes(context -> replace(context, 1))
												.then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
														.executes(context -> replace(context, IntegerArgumentType.getInteger(context, "count")))))))))));
	}

	private static int replace(CommandContext<class_2168> context, int count) throws CommandSyntaxException {
		class_2960 id = class_2232.method_9443(context, "item");
		// The target is one exact player name here, whereas Minecraft takes entity selectors such
		// as @p that may match several entities.
		String name = StringArgumentType.getString(context, "target");
		class_3222 player = context.getSource().method_9211().method_3760().getPlayer(name);
		if (!class_7923.field_41178.method_10250(id)) {
			throw new CommandSyntaxException("Unknown item '" + id + "'", null, 0);
		}
		if (player == null) {
			throw new CommandSyntaxException("No entity was found", null, 0);
		}
		player.setMainHandStack(new class_1799(class_7923.field_41178.method_10223(id), count));
		context.getSource().method_9226(() -> class_2561.method_43470("Replaced a slot on " + name + " with " + count + " " + id), true);
		return 1;
	}
}
