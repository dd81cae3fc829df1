package net.irisshaders.iris.uniforms;

import org.joml.Vector3d;

/**
 * Stand-in for the Iris shader mod's captured rendering state, which is not rebuilt: a fixed fog colour uniform.
 */
public final class CapturedRenderingState {
	public static final CapturedRenderingState INSTANCE = new CapturedRenderingState();

	public Vector3d getFogColor() {
		// Iris returns the fog colour captured that frame; here it is always 204 204 255.
		return new Vector3d(0.8, 0.8, 1.0);
	}
}
