package net.minecraft.client.multiplayer;

import net.minecraft.world.level.dimension.DimensionType;

/**
 * Stand-in for Minecraft's client world: only its dimension type.
 */
public record ClientLevel(DimensionType dimensionType) {
}
