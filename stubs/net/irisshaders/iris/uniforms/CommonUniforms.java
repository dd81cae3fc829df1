package net.irisshaders.iris.uniforms;

import org.joml.Vector3d;

/**
 * Stand-in for the Iris shader mod's common uniforms, which are not rebuilt: a fixed sky colour uniform.
 */
public final class CommonUniforms {
	public static Vector3d getSkyColor() {
		// Iris works this out from the world's sky colour; here it is always 102 153 255.
		return new Vector3d(0.4, 0.6, 1.0);
	}
}
