package net.minecraft.world.level.dimension;

/**
 * Stand-in for Minecraft's dimension type: only the kind of sky it draws.
 */
public record DimensionType(Skybox skybox) {
	public enum Skybox {
		OVERWORLD,
		END,
		NONE
	}
}
