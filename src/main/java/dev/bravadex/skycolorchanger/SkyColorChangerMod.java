/*
 * Common-side entry point for the mod; on initialization it does nothing except log one line
 * through a logger named by the mod id.
 */
package dev.bravadex.skycolorchanger;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SkyColorChangerMod implements ModInitializer {
	public static final String MOD_ID = "sky_color_changer";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Sky Color Changer loaded.");
	}
}
