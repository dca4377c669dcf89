// Stand-in for Minecraft's Language (class_2477): en_us strings from each loaded mod's assets/<id>/lang/en_us.json.
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class class_2477 {
	private static Map<String, String> strings;

	private class_2477() {
	}

	static String translate(String key, Object[] args) {
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
		}
		String format = strings().get(key);
		// Uses String.format, whereas Minecraft's translatable text handles only %s, %n$s and %%.
		return format == null ? key : String.format(format, values);
	}

	private static synchronized Map<String, String> strings() {
		if (strings == null) {
			strings = new HashMap<>();
			ClassLoader loader = class_2477.class.getClassLoader();
			try {
				for (URL mod : Collections.list(loader.getResources("fabric.mod.json"))) {
					String id = read(mod, JsonObject.class).get("id").getAsString();
					// Only namespaces named by a fabric.mod.json id are read, so Minecraft's own
					// strings are absent.
					URL lang = loader.getResource("assets/" + id + "/lang/en_us.json");
					if (lang != null) {
						read(lang, JsonObject.class).entrySet().forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return strings;
	}

	private static <T> T read(URL url, Class<T> type) throws IOException {
		try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
			return new Gson().fromJson(reader, type);
		}
	}
}
