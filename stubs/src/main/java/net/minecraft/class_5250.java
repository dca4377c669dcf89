// Stand-in for Minecraft's MutableText (class_5250): content plus appended siblings. There is no renderer, so
// formatting is accepted and not drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_5250 implements class_2561 {
	private final String content;
	/** Null for literal text; the format arguments of translatable text. */
	private final Object[] args;
	private final List<class_2561> siblings = new ArrayList<>();

	class_5250(String content, Object[] args) {
		this.content = content;
		this.args = args;
	}

	public class_5250 method_27692(class_124 formatting) {
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	public String getString() {
		StringBuilder text = new StringBuilder(args == null ? content : class_2477.translate(content, args));
		for (class_2561 sibling : siblings) {
			text.append(sibling.getString());
		}
		return text.toString();
	}
}
