package net.minecraft.commands;

/**
 * Stand-in for Minecraft's command registry access, which the mod ignores.
 */
public interface CommandBuildContext {
}
