// Stand-in for Brigadier's CommandDispatcher: parses and runs commands against the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import java.util.List;
import java.util.concurrent.CompletionException;

public class CommandDispatcher<S> {
	private final LiteralCommandNode<S> root = new LiteralCommandNode<>("", null, source -> true);

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		return (LiteralCommandNode<S>) root.addChild(command.build());
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		CommandContext<S> context = new CommandContext<>(source);
		CommandNode<S> node = root;
		while (reader.canRead()) {
			if (node != root) {
				// Skips one character after each token without checking that it is a space, where
				// Brigadier reports a missing separator; redirects and forks are not handled here
				// either.
				reader.skip();
			}
			node = step(node, reader, context);
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command", input, reader.getCursor());
		}
		return node.getCommand().run(context);
	}

	/**
	 * Takes the raw input and the source and returns a plain sorted list at once, unlike
	 * Brigadier, which completes from ParseResults through a CompletableFuture of Suggestions.
	 */
	public List<String> getCompletionSuggestions(String input, S source) {
		StringReader reader = new StringReader(input);
		CommandContext<S> context = new CommandContext<>(source);
		CommandNode<S> node = root;
		while (true) {
			int start = reader.getCursor();
			CommandContext<S> next = new CommandContext<>(context);
			CommandNode<S> child;
			try {
				child = step(node, reader, next);
			} catch (CommandSyntaxException e) {
				child = null;
			}
			// The token running to the end of the input is the partial one being completed.
			if (child == null ? input.indexOf(' ', start) < 0 : !reader.canRead()) {
				SuggestionsBuilder all = new SuggestionsBuilder(input, start);
				for (CommandNode<S> option : node.getChildren()) {
					try {
						if (option.canUse(source)) {
							option.listSuggestions(context, new SuggestionsBuilder(input, start)).join().getList().forEach(all::suggest);
						}
					} catch (CommandSyntaxException | CompletionException e) {
						// A failing provider contributes nothing.
					}
				}
				return all.build().getList();
			}
			if (child == null) {
				return List.of();
			}
			reader.skip();
			node = child;
			context = next;
		}
	}

	// Matches one token at the cursor against the node's visible children: a literal wins, else the first argument that parses.
	private CommandNode<S> step(CommandNode<S> node, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
		int start = reader.getCursor();
		CommandSyntaxException error = null;
		if (reader.canRead() && reader.peek() != ' ') {
			for (CommandNode<S> child : node.getChildren()) {
				if (child instanceof LiteralCommandNode && child.canUse(context.getSource()) && child.parse(reader, context)) {
					return child;
				}
			}
			for (CommandNode<S> child : node.getChildren()) {
				if (child instanceof LiteralCommandNode || !child.canUse(context.getSource())) {
					continue;
				}
				try {
					child.parse(reader, context);
					return child;
				} catch (CommandSyntaxException e) {
					error = error == null ? e : error;
					reader.setCursor(start);
				}
			}
		}
		if (error != null) {
			throw error;
		}
		throw new CommandSyntaxException(node == root ? "Unknown or incomplete command" : "Incorrect argument for command", reader.getString(), start);
	}
}
