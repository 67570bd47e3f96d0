/*
 * Tests whether a block can act as a respawn point, and stores a player's bed or respawn anchor as
 * their personal anchor when the config's bed mode is PERSONAL. onSetSpawn reads the shared config
 * and world data from SafeSpawn.STORAGE, keys the anchor and player name by UUID string, then
 * saves.
 */
package com.talredex.safespawn;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class BedIntegration {
    private BedIntegration() {}

    public static boolean isSpawnBlock(ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() instanceof BedBlock) {
            return true;
        }
        if (state.getBlock() instanceof RespawnAnchorBlock) {
            // A respawn anchor counts only while charged; any bed counts.
            return state.getValue(RespawnAnchorBlock.CHARGE) > 0;
        }
        return false;
    }

    public static void onSetSpawn(ServerPlayer player, ServerLevel spawnLevel, BlockPos spawnPos) {
        SafeSpawnConfig config = SafeSpawn.STORAGE.config();
        if (!"PERSONAL".equals(config.bedMode()) || spawnLevel == null || spawnPos == null) {
            return;
        }
        BlockState state = spawnLevel.getBlockState(spawnPos);
        // Only bed or respawn anchor positions are recorded.
        if (!(state.getBlock() instanceof BedBlock) && !(state.getBlock() instanceof RespawnAnchorBlock)) {
            return;
        }
        WorldData data = SafeSpawn.STORAGE.world();
        String uuid = player.getUUID().toString();
        Anchor existing = data.players.get(uuid);
        // An admin-set anchor is kept unless the config lets vanilla spawn points override it.
        if (existing != null && "ADMIN".equals(existing.source()) && !config.vanillaOverridesAdmin) {
            return;
        }
        data.players.put(uuid, new Anchor(Compat.id(spawnLevel.dimension()),
                spawnPos.getX(), spawnPos.getY() + 1, spawnPos.getZ(), "BED"));
        data.names.put(uuid, player.getName().getString());
        SafeSpawn.STORAGE.saveWorld();
    }
}
