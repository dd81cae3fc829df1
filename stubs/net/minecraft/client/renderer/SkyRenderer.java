package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.world.level.dimension.DimensionType;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's sky renderer: fills in the level's skybox and a fixed vanilla sky colour,
 * without the game's own colour maths.
 */
public final class SkyRenderer {
	public void extractRenderState(ClientLevel level, float tickDelta, Camera camera, SkyRenderState state) {
		state.skybox = level.dimensionType().skybox();
		state.skyColor = state.skybox == DimensionType.Skybox.OVERWORLD
			? new Vector3f(120 / 255.0F, 167 / 255.0F, 1.0F)
			: new Vector3f();
	}
}
