package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

/**
 * Stand-in for Minecraft's camera: only what the camera is in.
 */
public record Camera(FogType getFluidInCamera) {
}
