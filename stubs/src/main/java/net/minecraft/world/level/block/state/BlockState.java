// Stand-in for Minecraft's block states (the host program): a block and its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Holds a block and its integer property values. Unlike the game, its sturdy-face, collision and
 * fluid checks read fixed flags of the block and ignore the level, position and direction passed
 * in.
 */
public final class BlockState {
    private final Block block;
    private final Map<IntegerProperty, Integer> values;

    public BlockState(Block block, Map<IntegerProperty, Integer> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public int getValue(IntegerProperty property) {
        Integer value = values.get(property);
        if (value == null) throw new IllegalArgumentException(block + " has no property " + property.name());
        return value;
    }

    public BlockState setValue(IntegerProperty property, int value) {
        getValue(property); // throws for a property this block does not have
        if (value < property.min() || value > property.max()) {
            throw new IllegalArgumentException(property.name() + " must be " + property.min() + " to " + property.max());
        }
        Map<IntegerProperty, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }

    /** Only full cubes have sturdy faces here. */
    public boolean isFaceSturdy(Level level, BlockPos pos, Direction direction) {
        return block.sturdy;
    }

    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return new VoxelShape(!block.hasCollision);
    }

    public FluidState getFluidState() {
        return new FluidState(!block.fluid);
    }
}
