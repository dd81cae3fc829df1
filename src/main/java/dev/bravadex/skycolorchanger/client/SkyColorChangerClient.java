/*
 * Registers a client-side /skycol command tree at client startup, after loading saved colors, and
 * turns each subcommand into a call on SkyColorState followed by a chat feedback line. The sky
 * branch and the nested fog branch share one shape: an rgb subcommand taking three integers, six
 * named presets, and reset. The rgb argument chain is built once by rgbCommand and pointed at
 * either the sky or the fog setter through the ColorCommand interface. Every handler returns 1,
 * which Brigadier treats as one success.
 */
package dev.bravadex.skycolorchanger.client;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.network.chat.Component;

public final class SkyColorChangerClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Loading first matters because every setter saves all eight keys, so a command run
		// against defaults would overwrite the other channel's stored color in the file.
		SkyColorState.load();
		registerCommand();
	}

	private static void registerCommand() {
		// The fog literal is nested inside skycol, so "/skycol red" sets the sky while "/skycol
		// fog red" sets the fog; both reset literals are likewise separate.
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
			ClientCommands.literal("skycol")
				.then(rgbCommand(SkyColorChangerClient::setSkyRgb))
				.then(skyPreset("red", 255, 60, 60))
				.then(skyPreset("green", 60, 220, 90))
				.then(skyPreset("blue", 70, 130, 255))
				.then(skyPreset("orange", 255, 150, 35))
				.then(skyPreset("turquoise", 35, 220, 205))
				.then(skyPreset("purple", 165, 75, 255))
				.then(ClientCommands.literal("reset").executes(context -> resetSky(context.getSource())))
				.then(ClientCommands.literal("fog")
					.then(rgbCommand(SkyColorChangerClient::setFogRgb))
					.then(fogPreset("red", 255, 60, 60))
					.then(fogPreset("green", 60, 220, 90))
					.then(fogPreset("blue", 70, 130, 255))
					.then(fogPreset("orange", 255, 150, 35))
					.then(fogPreset("turquoise", 35, 220, 205))
					.then(fogPreset("purple", 165, 75, 255))
					.then(ClientCommands.literal("reset").executes(context -> resetFog(context.getSource())))
				)
		));
	}

	/**
	 * Brigadier rejects any argument outside 0..255 before executes runs, so "/skycol rgb 10 20
	 * 300" fails parsing and the setter is never called.
	 */
	private static LiteralArgumentBuilder<FabricClientCommandSource> rgbCommand(ColorCommand command) {
		return ClientCommands.literal("rgb").then(
			ClientCommands.argument("red", IntegerArgumentType.integer(0, 255)).then(
				ClientCommands.argument("green", IntegerArgumentType.integer(0, 255)).then(
					ClientCommands.argument("blue", IntegerArgumentType.integer(0, 255))
						.executes(context -> command.run(
							context.getSource(),
							IntegerArgumentType.getInteger(context, "red"),
							IntegerArgumentType.getInteger(context, "green"),
							IntegerArgumentType.getInteger(context, "blue")
						))
				)
			)
		);
	}

	/**
	 * The lambda captures name and the three components, so each preset literal always applies its
	 * fixed color and reports only its name.
	 */
	private static LiteralArgumentBuilder<FabricClientCommandSource> skyPreset(String name, int red, int green, int blue) {
		return ClientCommands.literal(name).executes(context -> setSkyPreset(context.getSource(), name, red, green, blue));
	}

	private static LiteralArgumentBuilder<FabricClientCommandSource> fogPreset(String name, int red, int green, int blue) {
		return ClientCommands.literal(name).executes(context -> setFogPreset(context.getSource(), name, red, green, blue));
	}

	/**
	 * Unlike the preset handlers, the feedback echoes the numeric components, e.g. "Sky color set
	 * to rgb 10 20 30.".
	 */
	private static int setSkyRgb(FabricClientCommandSource source, int red, int green, int blue) {
		SkyColorState.setSkyColor(red, green, blue);
		source.sendFeedback(Component.literal("Sky color set to rgb " + red + " " + green + " " + blue + "."));
		return 1;
	}

	private static int setSkyPreset(FabricClientCommandSource source, String name, int red, int green, int blue) {
		SkyColorState.setSkyColor(red, green, blue);
		source.sendFeedback(Component.literal("Sky color preset set to " + name + "."));
		return 1;
	}

	/**
	 * Only clears the enabled flag, so the stored components survive and the next rgb or preset
	 * call replaces them.
	 */
	private static int resetSky(FabricClientCommandSource source) {
		SkyColorState.resetSky();
		source.sendFeedback(Component.literal("Sky color reset to vanilla."));
		return 1;
	}

	private static int setFogRgb(FabricClientCommandSource source, int red, int green, int blue) {
		SkyColorState.setFogColor(red, green, blue);
		source.sendFeedback(Component.literal("Fog color set to rgb " + red + " " + green + " " + blue + "."));
		return 1;
	}

	private static int setFogPreset(FabricClientCommandSource source, String name, int red, int green, int blue) {
		SkyColorState.setFogColor(red, green, blue);
		source.sendFeedback(Component.literal("Fog color preset set to " + name + "."));
		return 1;
	}

	private static int resetFog(FabricClientCommandSource source) {
		SkyColorState.resetFog();
		source.sendFeedback(Component.literal("Fog color reset to vanilla."));
		return 1;
	}

	/**
	 * Matches the signature of setSkyRgb and setFogRgb so either can be passed to rgbCommand as a
	 * method reference.
	 */
	@FunctionalInterface
	private interface ColorCommand {
		int run(FabricClientCommandSource source, int red, int green, int blue);
	}
}
