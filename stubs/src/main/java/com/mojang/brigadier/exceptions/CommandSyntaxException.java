// Stand-in for Brigadier's CommandSyntaxException: a parse or usage error with its place in the input.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	private final String input;
	private final int cursor;

	/**
	 * Plain text here; Brigadier's takes an exception type and Message.
	 */
	public CommandSyntaxException(String message, String input, int cursor) {
		super(message);
		this.input = input;
		this.cursor = cursor;
	}

	@Override
	public String getMessage() {
		String message = super.getMessage();
		if (input == null || cursor < 0) {
			return message;
		}
		int end = Math.min(cursor, input.length());
		int from = Math.max(0, end - 10);
		return message + " at position " + cursor + ": " + (from > 0 ? "..." : "") + input.substring(from, end) + "<--[HERE]";
	}
}
