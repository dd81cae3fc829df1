/*
 * Each test starts the client launcher in a new JVM on the current classpath, with its own game
 * folder, then writes the whole input and closes standard input. It collects every output line
 * until the process ends. Most checks compare either the full list of lines, starting with the
 * loaded message and the first frame, or only the last frame. One test also reads back the
 * properties file the mod wrote. All play calls within one test share the same game folder, which
 * is how the restart test carries saved colours into its second run.
 */
package dev.bravadex.skycolorchanger.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.OutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the game stand-in as the README does, types chat commands into it and reads its frames and saved file.
 */
class SkyColorChangerTest {
	/**
	 * Expected first output line of every run, printed before any frame.
	 */
	private static final String LOADED = "[main] INFO sky_color_changer - Sky Color Changer loaded.";
	/**
	 * Frame with no colours set, in the overworld with nothing around the camera: fog 0xC0D8FF
	 * gives 192 216 255, and the iris uniforms 0.4 0.6 1.0 and 0.8 0.8 1.0, times 255 and rounded,
	 * give 102 153 255 and 204 204 255.
	 */
	private static final String VANILLA = "[frame] sky 120 167 255, fog 192 216 255, iris sky 102 153 255, iris fog 204 204 255";
	/**
	 * Sets the sky to 10 20 30 and the fog to 40 50 60 for tests that need both changed before
	 * their check.
	 */
	private static final String CUSTOM = "/skycol rgb 10 20 30\n/skycol fog rgb 40 50 60\n";

	/**
	 * JUnit creates this folder anew for each test method and it is passed as --gameDir, so a
	 * config file written by one test never reaches another.
	 */
	@TempDir
	Path gameDir;

	/**
	 * Extra options are appended after the game folder as flag-value pairs, and standard error is
	 * merged into the returned lines.
	 */
	private List<String> play(String input, String... options) throws Exception {
		Process game = new ProcessBuilder(Stream.concat(Stream.of(
			Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
			"net.fabricmc.loader.impl.launch.knot.KnotClient", "--gameDir", gameDir.toString()), Stream.of(options)).toList())
			.redirectErrorStream(true).start();
		// Closing standard input makes the game's readLine return null, which ends its loop;
		// without it the read below would block forever.
		try (OutputStream chat = game.getOutputStream()) {
			chat.write(input.getBytes());
		}
		// readAllBytes returns only once the child closes its output, so this also waits for the
		// run to end.
		return new String(game.getInputStream().readAllBytes()).lines().toList();
	}

	private Path config() {
		return gameDir.resolve("config/sky-color-changer.properties");
	}

	@Test
	void startsWithVanillaColoursWithoutConfig() throws Exception {
		// Even empty input gives one frame, because the game's loop renders once before it reads
		// any line.
		assertEquals(List.of(LOADED, VANILLA), play(""));
	}

	@Test
	void commandsRecolourSkyAndFogAndResetKeepsTheStoredColours() throws Exception {
		// The fourth command has no slash and still runs. The iris colours follow the custom
		// colours only while those are set: after reset the iris sky goes back to 102 153 255.
		assertEquals(List.of(LOADED, VANILLA,
			"[chat] Sky color set to rgb 10 20 30.",
			"[frame] sky 10 20 30, fog 192 216 255, iris sky 10 20 30, iris fog 204 204 255",
			"[chat] Sky color preset set to orange.",
			"[frame] sky 255 150 35, fog 192 216 255, iris sky 255 150 35, iris fog 204 204 255",
			"[chat] Fog color set to rgb 40 50 60.",
			"[frame] sky 255 150 35, fog 40 50 60, iris sky 255 150 35, iris fog 40 50 60",
			"[chat] Fog color preset set to turquoise.",
			"[frame] sky 255 150 35, fog 35 220 205, iris sky 255 150 35, iris fog 35 220 205",
			"[chat] Sky color reset to vanilla.",
			"[frame] sky 120 167 255, fog 35 220 205, iris sky 102 153 255, iris fog 35 220 205",
			"[chat] Fog color reset to vanilla.",
			VANILLA), play("/skycol rgb 10 20 30\n/skycol orange\n/skycol fog rgb 40 50 60\nskycol fog turquoise\n/skycol reset\n/skycol fog reset\n"));
		// Reset turns a colour off but keeps its last values: sky 255 150 35 from orange and fog
		// 35 220 205 from turquoise, with both enabled flags false.
		Properties saved = new Properties();
		try (Reader reader = Files.newBufferedReader(config())) {
			saved.load(reader);
		}
		// A TreeMap sorts the keys, so the expected string does not depend on the iteration order
		// of Properties.
		assertEquals("{fog.blue=205, fog.enabled=false, fog.green=220, fog.red=35, sky.blue=35, sky.enabled=false, sky.green=150, sky.red=255}",
			new TreeMap<>(saved).toString());
	}

	@Test
	void restartStartsWithTheSavedColours() throws Exception {
		// The first run only saves the colours; the second run's empty input shows the frame built
		// from the file.
		play(CUSTOM);
		assertEquals("[frame] sky 10 20 30, fog 40 50 60, iris sky 10 20 30, iris fog 40 50 60", play("").getLast());
	}

	@Test
	void loadTakesUnprefixedSkyKeysKeepsNonNumbersAndClamps() throws Exception {
		Files.createDirectories(config().getParent());
		// Expected frame: red=300 shows as 255, green=abc leaves green at 50 without failing the
		// start, and sky.blue=7 is shown over blue=9.
		Files.writeString(config(), "enabled=true\nred=300\ngreen=abc\nsky.blue=7\nblue=9\n");
		assertEquals("[frame] sky 255 50 7, fog 192 216 255, iris sky 255 50 7, iris fog 204 204 255", play("").getLast());
	}

	@Test
	void outOfRangeChannelIsRejectedAndChangesNothing() throws Exception {
		// The integer argument rejects 300 before the command runs, so only the message appears,
		// the frame stays vanilla and no config file is written.
		assertEquals(List.of(LOADED, VANILLA, "[chat] Integer must be from 0 to 255, found 300", VANILLA), play("/skycol rgb 300 0 0\n"));
		assertFalse(Files.exists(config()));
	}

	@Test
	void endSkyboxKeepsVanillaColoursIrisToo() throws Exception {
		// In the End the sky is black and the fog is 24 19 24 (0x181318), and the iris values keep
		// their fixed uniforms even though both colours were set.
		assertEquals("[frame] sky 0 0 0, fog 24 19 24, iris sky 102 153 255, iris fog 204 204 255", play(CUSTOM, "--skybox", "END").getLast());
	}

	@Test
	void waterKeepsVanillaFogWhileAtmosphericFogIsRecoloured() throws Exception {
		// Under water the fog keeps 5 5 51 (0x050533) while the iris fog still shows 40 50 60;
		// atmospheric fog is treated like open air and takes the custom colour.
		assertEquals("[frame] sky 10 20 30, fog 5 5 51, iris sky 10 20 30, iris fog 40 50 60", play(CUSTOM, "--fluid", "WATER").getLast());
		assertEquals("[frame] sky 10 20 30, fog 40 50 60, iris sky 10 20 30, iris fog 40 50 60", play(CUSTOM, "--fluid", "ATMOSPHERIC").getLast());
	}
}
