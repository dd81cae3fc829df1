package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's common entry point.
 */
public interface ModInitializer {
	void onInitialize();
}
