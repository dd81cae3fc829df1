package net.fabricmc.loader.api;

import java.nio.file.Path;

/**
 * Stand-in for Fabric Loader: only the config folder, inside the game folder that the start sets.
 */
public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	public static Path gameDir = Path.of(".");

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}
}
