package net.minecraft.client;

/**
 * Stand-in for Minecraft's frame timing, which the stand-in renderers do not read.
 */
public interface DeltaTracker {
}
