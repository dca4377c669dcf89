// Stand-in for Brigadier's CommandContext: the source and the arguments parsed so far.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> arguments;

	public CommandContext(S source) {
		this.source = source;
		this.arguments = new HashMap<>();
	}

	public CommandContext(CommandContext<S> other) {
		this.source = other.source;
		this.arguments = new HashMap<>(other.arguments);
	}

	public S getSource() {
		return source;
	}

	public void putArgument(String name, Object value) {
		arguments.put(name, value);
	}

	/**
	 * A value of the wrong type throws ClassCastException here; Brigadier throws
	 * IllegalArgumentException.
	 */
	public <V> V getArgument(String name, Class<V> clazz) {
		Object value = arguments.get(name);
		if (value == null) {
			throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
		}
		return clazz.cast(value);
	}
}
