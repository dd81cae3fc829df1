package net.minecraft.client.renderer.fog;

import org.joml.Vector4f;

/**
 * Stand-in for Minecraft's fog data: only its colour.
 */
public final class FogData {
	public Vector4f color;
}
