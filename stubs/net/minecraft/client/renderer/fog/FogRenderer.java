package net.minecraft.client.renderer.fog;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;

import org.joml.Vector4f;

/**
 * Stand-in for Minecraft's fog renderer: fills in a fixed vanilla fog colour for what the camera is in,
 * else for the level's skybox, without the game's own colour maths.
 */
public final class FogRenderer {
	public FogData setupFog(Camera camera, int renderDistance, DeltaTracker deltaTracker, float farPlaneDistance, ClientLevel level) {
		int rgb = switch (camera.getFluidInCamera()) {
			case WATER -> 0x050533;
			case LAVA -> 0x991900;
			case POWDER_SNOW -> 0x9FBBC8;
			case NONE, ATMOSPHERIC -> switch (level.dimensionType().skybox()) {
				case OVERWORLD -> 0xC0D8FF;
				case END -> 0x181318;
				case NONE -> 0x330808;
			};
		};
		FogData data = new FogData();
		data.color = new Vector4f((rgb >> 16) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F, 1.0F);
		return data;
	}
}
