// Stand-in for Minecraft's SimpleRegistry (class_2370): registers entries until it is frozen.
package net.minecraft;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2370<T> implements class_2378<T> {
	private final Map<class_2960, T> entries = new LinkedHashMap<>();
	private final Map<T, class_2960> ids = new IdentityHashMap<>();
	private boolean frozen;

	void add(class_2960 id, T entry) {
		if (frozen) {
			throw new IllegalStateException("Registry is already frozen (trying to add key " + id + ")");
		}
		// A repeated id or entry replaces the old mapping here, whereas Minecraft rejects
		// duplicate keys.
		entries.put(id, entry);
		ids.put(entry, id);
	}

	public class_2378<T> method_40276() {
		frozen = true;
		return this;
	}

	public class_2960 method_10221(T value) {
		return ids.get(value);
	}

	public T method_10223(class_2960 id) {
		return entries.get(id);
	}

	public Set<class_2960> method_10235() {
		return Collections.unmodifiableSet(entries.keySet());
	}

	public boolean method_10250(class_2960 id) {
		return entries.containsKey(id);
	}

	public int method_10204() {
		return entries.size();
	}

	public Iterator<T> iterator() {
		return Collections.unmodifiableCollection(entries.values()).iterator();
	}
}
