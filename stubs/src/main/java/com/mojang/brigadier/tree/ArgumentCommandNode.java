// Stand-in for Brigadier's ArgumentCommandNode: parses a typed value stored under the node's name.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
	private final ArgumentType<T> type;
	private final SuggestionProvider<S> customSuggestions;

	public ArgumentCommandNode(String name, ArgumentType<T> type, SuggestionProvider<S> customSuggestions, Command<S> command, Predicate<S> requirement) {
		super(name, command, requirement);
		this.type = type;
		this.customSuggestions = customSuggestions;
	}

	@Override
	public boolean parse(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
		int start = reader.getCursor();
		T value = type.parse(reader);
		// Brigadier makes this trailing-data check in CommandDispatcher, not in the node.
		if (reader.canRead() && reader.peek() != ' ') {
			throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getString(), start);
		}
		// Stores the bare value, where Brigadier records a ParsedArgument with its range.
		context.putArgument(getName(), value);
		return true;
	}

	@Override
	public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
		return customSuggestions != null ? customSuggestions.getSuggestions(context, builder) : type.listSuggestions(context, builder);
	}
}
