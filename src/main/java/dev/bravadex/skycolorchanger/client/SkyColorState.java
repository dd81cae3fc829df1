/*
 * Holds the sky and fog color overrides as static state shared by the commands and the Iris
 * mixins, and persists them to a properties file in the Fabric config directory. Each channel has
 * an enabled flag and three components kept in 0..255; setters enable the channel, clamp and save,
 * while resets only clear the flag. load reads the file, taking unprefixed keys as fallbacks for
 * the sky channel. Readers expose the flag, a packed int color, or each component divided by 255.
 */
package dev.bravadex.skycolorchanger.client;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.util.ARGB;

public final class SkyColorState {
	private static final Path CONFIG_PATH = FabricLoader.getInstance()
		.getConfigDir()
		.resolve("sky-color-changer.properties");

	/**
	 * Both channels start disabled; the component defaults 150, 50, 200 remain when the file or a
	 * key is absent.
	 */
	private static boolean skyEnabled;
	private static int skyRed = 150;
	private static int skyGreen = 50;
	private static int skyBlue = 200;

	private static boolean fogEnabled;
	private static int fogRed = 150;
	private static int fogGreen = 50;
	private static int fogBlue = 200;

	private SkyColorState() {
	}

	public static void load() {
		// Without a file, the defaults stand and both overrides stay off.
		if (!Files.exists(CONFIG_PATH)) {
			return;
		}

		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			properties.load(reader);
			// sky.enabled wins over enabled; any value other than "true", ignoring case, reads as
			// false.
			skyEnabled = Boolean.parseBoolean(properties.getProperty("sky.enabled", properties.getProperty("enabled", "false")));
			// Lookup order is sky.red, then red, then the current field; e.g. a file with only
			// red=300 yields 300, clamped to 255, and a non-numeric value falls back.
			skyRed = clamp(readInt(properties, "sky.red", readInt(properties, "red", skyRed)));
			skyGreen = clamp(readInt(properties, "sky.green", readInt(properties, "green", skyGreen)));
			skyBlue = clamp(readInt(properties, "sky.blue", readInt(properties, "blue", skyBlue)));
			fogEnabled = Boolean.parseBoolean(properties.getProperty("fog.enabled", "false"));
			fogRed = clamp(readInt(properties, "fog.red", fogRed));
			fogGreen = clamp(readInt(properties, "fog.green", fogGreen));
			fogBlue = clamp(readInt(properties, "fog.blue", fogBlue));
		} catch (IOException exception) {
			skyEnabled = false;
			fogEnabled = false;
		}
	}

	public static void setSkyColor(int red, int green, int blue) {
		skyEnabled = true;
		skyRed = clamp(red);
		skyGreen = clamp(green);
		skyBlue = clamp(blue);
		save();
	}

	public static void resetSky() {
		skyEnabled = false;
		save();
	}

	public static boolean hasCustomSkyColor() {
		return skyEnabled;
	}

	public static int skyColor() {
		return ARGB.color(skyRed, skyGreen, skyBlue);
	}

	public static float skyRedFloat() {
		// Maps 0..255 to 0.0..1.0, e.g. 150 gives about 0.588.
		return skyRed / 255.0F;
	}

	public static float skyGreenFloat() {
		return skyGreen / 255.0F;
	}

	public static float skyBlueFloat() {
		return skyBlue / 255.0F;
	}

	public static void setFogColor(int red, int green, int blue) {
		fogEnabled = true;
		fogRed = clamp(red);
		fogGreen = clamp(green);
		fogBlue = clamp(blue);
		save();
	}

	public static void resetFog() {
		fogEnabled = false;
		save();
	}

	public static boolean hasCustomFogColor() {
		return fogEnabled;
	}

	public static float fogRedFloat() {
		return fogRed / 255.0F;
	}

	public static float fogGreenFloat() {
		return fogGreen / 255.0F;
	}

	public static float fogBlueFloat() {
		return fogBlue / 255.0F;
	}

	/**
	 * Writes all eight keys every time, so the file always mirrors the whole in-memory state.
	 */
	private static void save() {
		Properties properties = new Properties();
		properties.setProperty("sky.enabled", Boolean.toString(skyEnabled));
		properties.setProperty("sky.red", Integer.toString(skyRed));
		properties.setProperty("sky.green", Integer.toString(skyGreen));
		properties.setProperty("sky.blue", Integer.toString(skyBlue));
		properties.setProperty("fog.enabled", Boolean.toString(fogEnabled));
		properties.setProperty("fog.red", Integer.toString(fogRed));
		properties.setProperty("fog.green", Integer.toString(fogGreen));
		properties.setProperty("fog.blue", Integer.toString(fogBlue));

		// Write failures are swallowed, leaving the in-memory change active while the file keeps
		// its old contents.
		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				properties.store(writer, "Sky Color Changer");
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * A missing key parses the fallback's own text and returns it unchanged; a malformed value
	 * returns the fallback.
	 */
	private static int readInt(Properties properties, String key, int fallback) {
		try {
			return Integer.parseInt(properties.getProperty(key, Integer.toString(fallback)));
		} catch (NumberFormatException exception) {
			return fallback;
		}
	}

	private static int clamp(int value) {
		// For example, -5 becomes 0 and 300 becomes 255.
		return Math.clamp(value, 0, 255);
	}
}
