// Stand-in for Minecraft's beds (the host program): a low block with a collision box.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(String id) {
        super(id, true, false, false);
    }
}
