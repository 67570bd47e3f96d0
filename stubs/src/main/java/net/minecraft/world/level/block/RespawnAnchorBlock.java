// Stand-in for Minecraft's respawn anchor (the host program): a full block holding 0 to 4 charges.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class RespawnAnchorBlock extends Block {
    public static final IntegerProperty CHARGE = new IntegerProperty("charges", 0, 4);

    public RespawnAnchorBlock(String id) {
        super(id, true, true, false, CHARGE);
    }
}
