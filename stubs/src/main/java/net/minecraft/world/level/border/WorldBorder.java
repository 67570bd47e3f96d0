// Stand-in for Minecraft's world border (the host program): the game's default border, centred on 0 0.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private static final int HALF_SIZE = 29_999_984;

    public boolean isWithinBounds(BlockPos pos) {
        return pos.getX() >= -HALF_SIZE && pos.getX() + 1 <= HALF_SIZE
                && pos.getZ() >= -HALF_SIZE && pos.getZ() + 1 <= HALF_SIZE;
    }
}
