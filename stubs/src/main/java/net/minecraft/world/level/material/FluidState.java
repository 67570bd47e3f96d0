// Stand-in for Minecraft's fluid states (the host program): only whether a block holds a fluid.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {}
