// Stand-in for Minecraft's blocks (the host program): whether a block has a collision box, a sturdy top face
// (a full cube) or a fluid in it, as in the game.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class Block {
    public final String id;
    public final boolean hasCollision;
    public final boolean sturdy;
    public final boolean fluid;
    private final IntegerProperty[] properties;

    public Block(String id, boolean hasCollision, boolean sturdy, boolean fluid, IntegerProperty... properties) {
        this.id = id;
        this.hasCollision = hasCollision;
        this.sturdy = sturdy;
        this.fluid = fluid;
        this.properties = properties;
    }

    public BlockState defaultBlockState() {
        Map<IntegerProperty, Integer> values = new HashMap<>();
        for (IntegerProperty p : properties) values.put(p, p.min());
        return new BlockState(this, values);
    }

    @Override
    public String toString() {
        return "minecraft:" + id;
    }
}
