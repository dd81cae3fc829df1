/*
 * Runs after SkyRenderer.extractRenderState fills a SkyRenderState and, when SkyColorState holds a
 * custom sky color, replaces the state's sky color so drawing from that state uses it.
 */
package dev.bravadex.skycolorchanger.client.mixin;

import dev.bravadex.skycolorchanger.client.SkyColorState;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.world.level.dimension.DimensionType;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Overrides the overworld sky color after vanilla has filled in the
 * sky render state.
 */
@Mixin(SkyRenderer.class)
public final class SkyRendererMixin {
	/**
	 * TAIL places the hook after vanilla assigns skyColor, so this assignment is the one that
	 * remains.
	 */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void skyColorChanger$overrideSkyColor(
		ClientLevel level,
		float tickDelta,
		Camera camera,
		SkyRenderState state,
		CallbackInfo info) {
		// The skybox check reads the state vanilla already filled, so skies of other skybox kinds
		// keep their color.
		if (SkyColorState.hasCustomSkyColor() && state.skybox == DimensionType.Skybox.OVERWORLD) {
			// Assigns a new vector rather than changing the existing one.
			state.skyColor = new Vector3f(
				SkyColorState.skyRedFloat(),
				SkyColorState.skyGreenFloat(),
				SkyColorState.skyBlueFloat()
			);
		}
	}
}
