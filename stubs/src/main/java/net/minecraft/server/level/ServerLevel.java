// Stand-in for Minecraft's server level (the host program): flat ground, solid stone up to y 63 and air from
// y 64, build height -64 to 319, plus the blocks placed on it.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final WorldBorder worldBorder = new WorldBorder();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = placed.get(pos);
        if (state != null) return state;
        return (pos.getY() >= getMinY() && pos.getY() < 64 ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        // Only records the state; Minecraft's setBlockAndUpdate also notifies neighbours and
        // clients and returns whether the block changed.
        placed.put(pos, state);
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    public int getMinY() {
        return -64;
    }

    public int getMaxY() {
        return 319;
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
