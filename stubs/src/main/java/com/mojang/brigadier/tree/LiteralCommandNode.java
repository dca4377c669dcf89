// Stand-in for Brigadier's LiteralCommandNode: matches a fixed word.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
	public LiteralCommandNode(String name, Command<S> command, Predicate<S> requirement) {
		super(name, command, requirement);
	}

	@Override
	public boolean parse(StringReader reader, CommandContext<S> context) {
		String text = reader.getRemaining();
		int length = getName().length();
		if (!text.startsWith(getName()) || text.length() > length && text.charAt(length) != ' ') {
			return false;
		}
		reader.setCursor(reader.getCursor() + length);
		return true;
	}

	@Override
	public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
		// This prefix test is case-sensitive, whereas Brigadier compares both sides in lower case.
		if (getName().startsWith(builder.getRemaining())) {
			builder.suggest(getName());
		}
		return builder.buildFuture();
	}
}
