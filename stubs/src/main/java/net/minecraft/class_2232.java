// Stand-in for Minecraft's IdentifierArgumentType (class_2232): reads an id such as minecraft:dirt.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2232 implements ArgumentType<class_2960> {
	public static class_2232 method_9441() {
		return new class_2232();
	}

	public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
		return context.getArgument(name, class_2960.class);
	}

	public class_2960 parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		while (reader.canRead() && "abcdefghijklmnopqrstuvwxyz0123456789_-.:/".indexOf(reader.peek()) >= 0) {
			reader.skip();
		}
		if (reader.getCursor() == start) {
			throw new CommandSyntaxException("Invalid ID", reader.getString(), start);
		}
		return new class_2960(reader.getString().substring(start, reader.getCursor()));
	}
}
