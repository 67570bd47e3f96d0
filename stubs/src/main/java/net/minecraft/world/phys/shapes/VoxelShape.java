// Stand-in for Minecraft's block shapes (the host program): only whether a block has a collision box.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean isEmpty) {}
