package com.talredex.safespawn;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds safe teleport spots. The search walks square rings outward from the
 * anchor, sweeping a clamped vertical range in each column, and keeps the
 * best-scoring safe position found so far.
 */
public final class SpawnFinder {

    private SpawnFinder() {}

    /**
     * Finds a safe spawn point for the given anchor: the original spot first
     * (if preferOriginal), then bounded expansion around it.
     */
    public static Optional<BlockPos> find(ServerLevel level, Anchor anchor, SafeSpawnConfig config) {
        BlockPos original = new BlockPos(anchor.x(), anchor.y(), anchor.z());

        // With preferOriginal off, the original position can still win in ring 0 at dy 0, where
        // its score is 0.
        if (config.preferOriginal && safe(level, original)) {
            return Optional.of(original);
        }

        // Values of 0 or less still search one ring.
        int baseRadius = Math.max(1, config.searchRadius);
        Optional<BlockPos> found = search(level, original, baseRadius, config);
        if (found.isPresent() || !config.emergencyExpansion) {
            return found;
        }

        // Example: searchRadius 8 and max 64 try radii 12, 20, 28, 36, 44, 52 and 60. Each pass
        // rescans all inner rings from ring 0.
        int r = Math.max(config.searchRadius + 4, 12);
        while (r <= config.emergencyMaxRadius) {
            Optional<BlockPos> attempt = search(level, original, r, config);
            if (attempt.isPresent()) {
                return attempt;
            }
            r += 8;
        }
        return Optional.empty();
    }

    private static Optional<BlockPos> search(ServerLevel level, BlockPos origin, int radius, SafeSpawnConfig config) {
        // A negative range becomes 0. The cap ties the height to the radius: radius 1 sweeps ±4,
        // and radius 8 allows at most ±32.
        int verticalRange = Math.min(Math.max(0, config.verticalRange), radius * 4);
        // The feet are kept one block inside the level's min and max Y.
        int minYBound = Compat.minY(level) + 1;
        int maxYBound = Compat.maxY(level) - 1;

        BlockPos best = null;
        long bestScore = Long.MAX_VALUE;

        for (int ring = 0; ring <= radius; ring++) {
            // Enumerate the ring's columns; the (clamped) vertical sweep runs inside.
            BlockPos.MutableBlockPos m = new BlockPos.MutableBlockPos();
            for (int x = -ring; x <= ring; x++) {
                for (int z = -ring; z <= ring; z++) {
                    if (Math.max(Math.abs(x), Math.abs(z)) != ring) {
                        continue; // interior columns belong to smaller rings
                    }
                    for (int dy = -verticalRange; dy <= verticalRange; dy++) {
                        int y = origin.getY() + dy;
                        if (y < minYBound || y > maxYBound) {
                            continue;
                        }
                        m.set(origin.getX() + x, y, origin.getZ() + z);
                        // A long keeps the squared sum and the shifted score below from
                        // overflowing.
                        long distance = (long) x * x + (long) dy * dy + (long) z * z;
                        long score = config.verticalPriority
                                ? ((long) Math.abs(dy) << 32) + distance // strictly lowest dy wins; nearest column on ties
                                : distance;
                        // The score is compared before safe(), so block lookups are skipped for
                        // candidates that cannot win.
                        if (score < bestScore && safe(level, m)) {
                            best = m.immutable();
                            bestScore = score;
                        }
                    }
                }
            }
            if (best != null && !config.verticalPriority) {
                // With real distance scoring, further rings can't beat this score.
                if (bestScore <= (long) (ring + 1) * (ring + 1)) {
                    break;
                }
            }
            // Vertical priority always finishes its ring: dy=0 can be blocked
            // at every column, while a lower dy appears later in the ring.
        }
        return Optional.ofNullable(best);
    }

    /**
     * A spot is safe if the player fits (two passable, fluid-free blocks) on a
     * solid, non-hazardous floor inside the world border.
     */
    public static boolean safe(ServerLevel level, BlockPos feet) {
        // Checked first, so no block state is read outside the border.
        if (!level.getWorldBorder().isWithinBounds(feet)) return false;
        BlockPos below = feet.below();
        BlockPos head = feet.above();
        BlockState belowState = level.getBlockState(below);
        // The floor needs a sturdy top face. A slab or an open trapdoor fails here.
        if (!belowState.isFaceSturdy(level, below, Direction.UP)) return false;
        if (!passable(level, feet, level.getBlockState(feet))) return false;
        if (!passable(level, head, level.getBlockState(head))) return false;

        Block floor = belowState.getBlock();
        // These floors have sturdy tops but still harm the player standing on them.
        return floor != Blocks.CACTUS
                && floor != Blocks.MAGMA_BLOCK
                && floor != Blocks.CAMPFIRE
                && floor != Blocks.SOUL_CAMPFIRE
                && floor != Blocks.FIRE
                && floor != Blocks.SOUL_FIRE
                && floor != Blocks.POINTED_DRIPSTONE;
    }

    private static boolean passable(ServerLevel level, BlockPos pos, BlockState state) {
        if (!state.getCollisionShape(level, pos).isEmpty()) return false; // anything with a collision box
        if (!state.getFluidState().isEmpty()) return false;               // water, lava, waterlogged blocks
        Block b = state.getBlock();                                        // hazards a player can walk through
        return b != Blocks.FIRE
                && b != Blocks.SOUL_FIRE
                && b != Blocks.POWDER_SNOW
                && b != Blocks.SWEET_BERRY_BUSH
                && b != Blocks.WITHER_ROSE
                && b != Blocks.COBWEB
                && b != Blocks.END_PORTAL
                && b != Blocks.NETHER_PORTAL;
    }
}
