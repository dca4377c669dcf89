// Stand-in for Minecraft's Registry (class_2378): ids to entries and back.
package net.minecraft;

import java.util.Set;

public interface class_2378<T> extends Iterable<T> {
	class_2960 method_10221(T value);

	T method_10223(class_2960 id);

	Set<class_2960> method_10235();

	boolean method_10250(class_2960 id);

	int method_10204();

	static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
		((class_2370<V>) registry).add(id, entry);
		return entry;
	}
}
