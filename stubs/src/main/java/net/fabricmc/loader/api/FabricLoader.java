// Stand-in for Fabric Loader's FabricLoader API: only the config directory, <game dir>/config.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.Launcher;

public interface FabricLoader {
	static FabricLoader getInstance() {
		// Unlike Fabric Loader, this does not create the directory.
		return () -> Launcher.gameDir.resolve("config");
	}

	Path getConfigDir();
}
