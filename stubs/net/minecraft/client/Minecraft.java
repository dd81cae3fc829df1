package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Stand-in for the Minecraft client, which is not rebuilt here: the one instance and the level it has
 * joined, or null before a world is joined.
 */
public final class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public ClientLevel level;

	public static Minecraft getInstance() {
		return INSTANCE;
	}
}
