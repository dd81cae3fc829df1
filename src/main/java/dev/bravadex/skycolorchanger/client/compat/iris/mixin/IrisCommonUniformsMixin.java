/*
 * Hooks Iris's common uniforms so its static sky color getter returns the user's sky color
 * instead. @Pseudo and require = 0 let the mixin apply without failing when Iris or the method is
 * absent. The override runs at return only when a sky color is enabled, a level is loaded and the
 * dimension uses the overworld skybox; elsewhere Iris's computed value is kept.
 */
package dev.bravadex.skycolorchanger.client.compat.iris.mixin;

import dev.bravadex.skycolorchanger.client.SkyColorState;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.dimension.DimensionType;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "net.irisshaders.iris.uniforms.CommonUniforms", remap = false)
public final class IrisCommonUniformsMixin {
	@Inject(method = "getSkyColor", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
	private static void skyColorChanger$overrideIrisSkyColor(CallbackInfoReturnable<Vector3d> info) {
		Minecraft client = Minecraft.getInstance();
		if (SkyColorState.hasCustomSkyColor()
			&& client.level != null
			&& client.level.dimensionType().skybox() == DimensionType.Skybox.OVERWORLD) {
			// Builds the vector from the 0..1 component floats, e.g. 255, 60, 60 becomes 1.0,
			// about 0.235, about 0.235.
			info.setReturnValue(new Vector3d(SkyColorState.skyRedFloat(), SkyColorState.skyGreenFloat(), SkyColorState.skyBlueFloat()));
		}
	}
}
