/*
 * Hooks Iris's captured rendering state so its fog color getter returns the user's fog color
 * instead. @Pseudo and require = 0 let the mixin load without failing when Iris or the method is
 * absent. The override runs at return only when a fog color is enabled, a level is loaded and the
 * dimension uses the overworld skybox; otherwise Iris's value passes through unchanged.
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
@Mixin(targets = "net.irisshaders.iris.uniforms.CapturedRenderingState", remap = false)
public final class IrisCapturedRenderingStateMixin {
	@Inject(method = "getFogColor", at = @At("RETURN"), cancellable = true, require = 0, remap = false)
	private void skyColorChanger$overrideIrisFogColor(CallbackInfoReturnable<Vector3d> info) {
		Minecraft client = Minecraft.getInstance();
		if (SkyColorState.hasCustomFogColor()
			&& client.level != null
			&& client.level.dimensionType().skybox() == DimensionType.Skybox.OVERWORLD) {
			// Components are already scaled to 0..1, matching the float vector the getter returns.
			info.setReturnValue(new Vector3d(SkyColorState.fogRedFloat(), SkyColorState.fogGreenFloat(), SkyColorState.fogBlueFloat()));
		}
	}
}
