package net.minecraft.client.renderer.state.level;

import net.minecraft.world.level.dimension.DimensionType;

import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's sky render state: the skybox and the sky colour of one frame.
 */
public final class SkyRenderState {
	public DimensionType.Skybox skybox;
	public Vector3f skyColor;
}
