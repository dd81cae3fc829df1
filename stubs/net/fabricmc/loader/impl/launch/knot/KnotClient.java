/*
 * Unlike Fabric Loader's KnotClient, which launches the game's own main class, this stub runs a
 * small client loop itself. It prints one frame after startup and one after each line of standard
 * input, and stops when input closes.
 */
package net.fabricmc.loader.impl.launch.knot;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.uniforms.CapturedRenderingState;
import net.irisshaders.iris.uniforms.CommonUniforms;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.state.level.SkyRenderState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.material.FogType;

import org.joml.Vector3d;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

/**
 * Stand-in for Fabric Loader's client start and Mixin service and for the Minecraft client: weaves the mod's
 * Mixins with the real Mixin library, runs the entry points, joins a world, then takes chat commands from
 * standard input and prints one frame's colours after the start and after each line.
 */
public final class KnotClient extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider, IGlobalPropertyService {
	private static final Map<IPropertyKey, Object> PROPERTIES = new HashMap<>();
	private static ClassLoader gameLoader;

	public static void main(String[] args) throws Exception {
		System.setProperty("mixin.service", KnotClient.class.getName());
		MixinBootstrap.init();
		JsonObject mod;
		// Only the first fabric.mod.json on the classpath is read here; Fabric Loader discovers
		// the metadata of every mod.
		try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"))) {
			mod = new JsonParser().parse(reader).getAsJsonObject();
		}
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			Mixins.addConfiguration(config.getAsString());
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		gameLoader = new GameClassLoader(((KnotClient) MixinService.getService()).getInternal(IMixinTransformerFactory.class).createTransformer());
		gameLoader.loadClass(KnotClient.class.getName()).getMethod("run", String[].class, JsonObject.class).invoke(null, args, mod);
	}

	/**
	 * Runs in the game class loader, with the woven classes.
	 */
	public static void run(String[] args, JsonObject mod) throws Exception {
		Map<String, String> options = new HashMap<>();
		// Fabric Loader hands arguments to the game; here they are read as flag-value pairs, and
		// an unpaired last argument is dropped.
		for (int i = 0; i + 1 < args.length; i += 2) {
			options.put(args[i], args[i + 1]);
		}
		FabricLoader.gameDir = Path.of(options.getOrDefault("--gameDir", "."));
		Camera camera = new Camera(FogType.valueOf(options.getOrDefault("--fluid", "NONE")));
		JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
		for (JsonElement name : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		for (JsonElement name : entrypoints.getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		Minecraft.getInstance().level = new ClientLevel(new DimensionType(DimensionType.Skybox.valueOf(options.getOrDefault("--skybox", "OVERWORLD"))));
		CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
		// Fabric API passes a real CommandBuildContext here; this stub passes null.
		ClientCommandRegistrationCallback.EVENT.forEach(listener -> listener.register(dispatcher, null));
		FabricClientCommandSource source = message -> System.out.println("[chat] " + message.getString());
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = ""; line != null; line = input.readLine()) {
			try {
				if (!line.isEmpty()) {
					// A leading slash is optional here, unlike the game's chat, where text without
					// one is sent as a chat message.
					dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
				}
			} catch (CommandSyntaxException exception) {
				System.out.println("[chat] " + exception.getMessage());
			}
			ClientLevel level = Minecraft.getInstance().level;
			SkyRenderState sky = new SkyRenderState();
			new SkyRenderer().extractRenderState(level, 0.0F, camera, sky);
			FogData fog = new FogRenderer().setupFog(camera, 12, null, 192.0F, level);
			Vector3d irisSky = CommonUniforms.getSkyColor();
			Vector3d irisFog = CapturedRenderingState.INSTANCE.getFogColor();
			System.out.println("[frame] sky " + rgb(sky.skyColor.x, sky.skyColor.y, sky.skyColor.z)
				+ ", fog " + rgb(fog.color.x, fog.color.y, fog.color.z)
				+ ", iris sky " + rgb(irisSky.x, irisSky.y, irisSky.z)
				+ ", iris fog " + rgb(irisFog.x, irisFog.y, irisFog.z));
		}
	}

	private static String rgb(double red, double green, double blue) {
		return Math.round(red * 255) + " " + Math.round(green * 255) + " " + Math.round(blue * 255);
	}

	@Override
	public String getName() {
		return "Knot";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return ClassLoader.getSystemResourceAsStream(name);
	}

	@Override
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return Class.forName(name, true, gameLoader);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, gameLoader);
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, ClassLoader.getSystemClassLoader());
	}

	@Override
	public ClassNode getClassNode(String name) throws IOException {
		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws IOException {
		return getClassNode(name, runTransformers, 0);
	}

	/**
	 * runTransformers is ignored and the class bytes are read as stored, whereas Fabric's Mixin
	 * service can return them already transformed.
	 */
	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws IOException {
		ClassNode node = new ClassNode();
		new ClassReader(getResourceAsStream(name.replace('.', '/') + ".class")).accept(node, readerFlags);
		return node;
	}

	@Override
	public IPropertyKey resolveKey(String name) {
		return new Key(name);
	}

	@Override
	public <T> T getProperty(IPropertyKey key) {
		return getProperty(key, null);
	}

	@Override
	public void setProperty(IPropertyKey key, Object value) {
		PROPERTIES.put(key, value);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T getProperty(IPropertyKey key, T defaultValue) {
		return (T) PROPERTIES.getOrDefault(key, defaultValue);
	}

	@Override
	public String getPropertyString(IPropertyKey key, String defaultValue) {
		return String.valueOf(getProperty(key, defaultValue));
	}

	private record Key(String name) implements IPropertyKey {
	}

	/**
	 * Loads the game, Iris and the mods through Mixin's transformer; the JDK and the libraries stay with the classpath.
	 */
	private static final class GameClassLoader extends ClassLoader {
		private final IMixinTransformer transformer;

		GameClassLoader(IMixinTransformer transformer) {
			super(KnotClient.class.getClassLoader());
			this.transformer = transformer;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			if (!name.startsWith("net.") && !name.startsWith("com.mojang.") && !name.startsWith("dev.")) {
				return super.loadClass(name, resolve);
			}
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) {
					return loaded;
				}
				try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
					if (in == null) {
						throw new ClassNotFoundException(name);
					}
					byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
					return defineClass(name, bytes, 0, bytes.length);
				} catch (IOException exception) {
					throw new ClassNotFoundException(name, exception);
				}
			}
		}
	}
}
