// Stand-in for Fabric Loader's launcher: finds the mods, runs game and mod classes through Mixin, calls the main entrypoints, starts the game.
package net.fabricmc.loader.impl;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
	public static Path gameDir = Path.of(".");
	public static boolean client;
	static GameClassLoader loader;

	private record Mod(Path root, String id, List<String> mixins, List<String> entrypoints) {
	}

	public static void main(String[] args) throws Throwable {
		if (args.length == 0 || !args[0].equals("server") && !args[0].equals("client")) {
			System.err.println("usage: server|client [--gameDir DIR] [other args...]");
			System.exit(2);
		}
		client = args[0].equals("client");
		String[] gameArgs = Arrays.copyOfRange(args, 1, args.length);
		for (int i = 0; i + 1 < gameArgs.length; i++) {
			if (gameArgs[i].equals("--gameDir")) {
				gameDir = Path.of(gameArgs[i + 1]);
			}
		}
		List<Mod> mods = findMods();
		loader = new GameClassLoader(mods.stream().map(mod -> toUrl(mod.root())).toArray(URL[]::new));
		Thread.currentThread().setContextClassLoader(loader);
		MixinBootstrap.init();
		mods.forEach(mod -> mod.mixins().forEach(Mixins::addConfiguration));
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		try {
			for (Mod mod : mods) {
				// Only main entrypoints run, whereas Fabric Loader also runs the client or server
				// ones for the side.
				for (String entrypoint : mod.entrypoints()) {
					((ModInitializer) Class.forName(entrypoint, true, loader).getDeclaredConstructor().newInstance()).onInitialize();
				}
			}
			String main = client ? "net.minecraft.class_310" : "net.minecraft.server.MinecraftServer";
			Class.forName(main, true, loader).getMethod("main", String[].class).invoke(null, (Object) gameArgs);
		} catch (InvocationTargetException e) {
			throw e.getCause();
		}
	}

	private static List<Mod> findMods() throws Exception {
		Set<Path> roots = new LinkedHashSet<>();
		Path modsDir = gameDir.resolve("mods");
		if (Files.isDirectory(modsDir)) {
			try (DirectoryStream<Path> jars = Files.newDirectoryStream(modsDir, "*.jar")) {
				jars.forEach(jar -> roots.add(jar.toAbsolutePath().normalize()));
			}
		}
		for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
			Path root = url.getProtocol().equals("jar")
					? Path.of(((JarURLConnection) url.openConnection()).getJarFileURL().toURI())
					: Path.of(url.toURI()).getParent();
			roots.add(root.toAbsolutePath().normalize());
		}
		List<Mod> mods = new ArrayList<>();
		for (Path root : roots) {
			URL file = Files.isDirectory(root) ? root.resolve("fabric.mod.json").toUri().toURL() : new URL("jar:" + root.toUri() + "!/fabric.mod.json");
			JsonObject json;
			try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
				json = JsonParser.parseReader(reader).getAsJsonObject();
			} catch (FileNotFoundException e) {
				continue;
			}
			JsonObject points = json.getAsJsonObject("entrypoints");
			String id = json.get("id").getAsString();
			System.out.println("Loading mod " + id + " from " + root);
			// Mixins and main entries must be plain strings here and dependencies are not checked,
			// whereas Fabric Loader also accepts objects and resolves depends.
			mods.add(new Mod(root, id, strings(json.getAsJsonArray("mixins")), strings(points == null ? null : points.getAsJsonArray("main"))));
		}
		return mods;
	}

	private static List<String> strings(JsonArray array) {
		List<String> strings = new ArrayList<>();
		if (array != null) {
			array.forEach(element -> strings.add(element.getAsString()));
		}
		return strings;
	}

	private static URL toUrl(Path path) {
		try {
			return path.toUri().toURL();
		} catch (IOException e) {
			throw new IllegalArgumentException(path.toString(), e);
		}
	}

	static final class GameClassLoader extends URLClassLoader {
		GameClassLoader(URL[] urls) {
			super(urls, ClassLoader.getSystemClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> c = findLoadedClass(name);
				if (c == null) {
					String file = name.replace('.', '/') + ".class";
					URL url = findResource(file);
					if (url == null && name.startsWith("net.minecraft.")) {
						url = getParent().getResource(file);
					}
					if (url == null) {
						return super.loadClass(name, resolve);
					}
					byte[] bytes;
					try (InputStream in = url.openStream()) {
						bytes = in.readAllBytes();
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
					bytes = MixinService.transformer.transformClassBytes(name, name, bytes);
					c = defineClass(name, bytes, 0, bytes.length);
				}
				if (resolve) {
					resolveClass(c);
				}
				return c;
			}
		}

		@Override
		public URL getResource(String name) {
			URL url = findResource(name);
			return url != null ? url : getParent().getResource(name);
		}
	}
}
