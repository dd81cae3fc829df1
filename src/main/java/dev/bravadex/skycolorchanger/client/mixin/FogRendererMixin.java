/*
 * Hooks the return of FogRenderer.setupFog and, when SkyColorState reports a custom fog color,
 * rewrites the color of the FogData that vanilla returned. The shared SkyColorState is read on
 * every call, so a change to it shows up in the next fog setup.
 */
package dev.bravadex.skycolorchanger.client.mixin;

import dev.bravadex.skycolorchanger.client.SkyColorState;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FogType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the fog data color after vanilla computes it. Only overworld-style
 * skies with no or atmospheric fog are changed; other fog types keep vanilla colors.
 */
@Mixin(FogRenderer.class)
public final class FogRendererMixin {
	/**
	 * Injecting at RETURN means vanilla has already built the FogData, so this override wins over
	 * the vanilla color.
	 */
	@Inject(method = "setupFog", at = @At("RETURN"))
	private void skyColorChanger$overrideFogColor(
		Camera camera,
		int renderDistance,
		DeltaTracker deltaTracker,
		float farPlaneDistance,
		ClientLevel level,
		CallbackInfoReturnable<FogData> info) {
		FogType fogType = camera.getFluidInCamera();
		// Any one failing check keeps the vanilla color; for example, a camera underwater reports
		// FogType.WATER and returns early.
		if (!SkyColorState.hasCustomFogColor()
			|| level.dimensionType().skybox() != DimensionType.Skybox.OVERWORLD
			|| (fogType != FogType.NONE && fogType != FogType.ATMOSPHERIC)) {
			return;
		}

		FogData data = info.getReturnValue();
		// Changes the returned object's color in place, so the caller gets the altered data; alpha
		// is always set to 1.0.
		data.color.set(
			SkyColorState.fogRedFloat(),
			SkyColorState.fogGreenFloat(),
			SkyColorState.fogBlueFloat(),
			1.0f
		);
	}
}
