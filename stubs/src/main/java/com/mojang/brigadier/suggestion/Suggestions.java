// Stand-in for Brigadier's Suggestions: the suggested texts, sorted and without duplicates.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
	private final List<String> list;

	Suggestions(Collection<String> texts) {
		this.list = List.copyOf(new TreeSet<>(texts));
	}

	/**
	 * Brigadier returns Suggestion objects with ranges.
	 */
	public List<String> getList() {
		return list;
	}

	public static CompletableFuture<Suggestions> empty() {
		return CompletableFuture.completedFuture(new Suggestions(List.of()));
	}
}
