package net.minecraft.world.level.material;

/**
 * Stand-in for Minecraft's fog types: what the camera is in.
 */
public enum FogType {
	NONE,
	ATMOSPHERIC,
	WATER,
	LAVA,
	POWDER_SNOW
}
