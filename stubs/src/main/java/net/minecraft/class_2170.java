// Stand-in for Minecraft's CommandManager (class_2170): the server's dispatcher with the vanilla commands.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2170 {
	private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

	public class_2170(class_5364 environment, class_7157 access) {
		class_5687.method_32707(field_9832, access);
	}

	public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
		return LiteralArgumentBuilder.literal(literal);
	}

	public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<class_2168> getDispatcher() {
		return field_9832;
	}

	public void execute(class_2168 source, String command) {
		try {
			field_9832.execute(command, source);
		} catch (CommandSyntaxException e) {
			// Vanilla also shows the command up to the error position.
			source.method_9213(class_2561.method_43470(e.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
		}
	}

	/** Which kind of server the commands are for; the stand-in has one kind only and passes none. */
	public enum class_5364 {
	}
}
