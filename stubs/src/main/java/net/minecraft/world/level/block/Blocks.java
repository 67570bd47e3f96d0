// Stand-in for Minecraft's block list (the host program): the blocks the mod names, plus air, stone, water,
// lava, a bed and a respawn anchor.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers a small set of blocks in a private map keyed by their bare id. The game's Blocks class
 * holds far more blocks, and it looks ids up through the block registry instead of a byId method.
 */
public final class Blocks {
    private static final Map<String, Block> BY_ID = new HashMap<>();

    // id, collision box, sturdy top, fluid
    public static final Block AIR = register(new Block("air", false, false, false));
    public static final Block STONE = register(new Block("stone", true, true, false));
    public static final Block WATER = register(new Block("water", false, false, true));
    public static final Block LAVA = register(new Block("lava", false, false, true));
    public static final Block CACTUS = register(new Block("cactus", true, false, false));
    public static final Block MAGMA_BLOCK = register(new Block("magma_block", true, true, false));
    public static final Block CAMPFIRE = register(new Block("campfire", true, false, false));
    public static final Block SOUL_CAMPFIRE = register(new Block("soul_campfire", true, false, false));
    public static final Block FIRE = register(new Block("fire", false, false, false));
    public static final Block SOUL_FIRE = register(new Block("soul_fire", false, false, false));
    public static final Block POINTED_DRIPSTONE = register(new Block("pointed_dripstone", true, false, false));
    public static final Block POWDER_SNOW = register(new Block("powder_snow", false, false, false));
    public static final Block SWEET_BERRY_BUSH = register(new Block("sweet_berry_bush", false, false, false));
    public static final Block WITHER_ROSE = register(new Block("wither_rose", false, false, false));
    public static final Block COBWEB = register(new Block("cobweb", false, false, false));
    public static final Block END_PORTAL = register(new Block("end_portal", false, false, false));
    public static final Block NETHER_PORTAL = register(new Block("nether_portal", false, false, false));
    public static final Block RED_BED = register(new BedBlock("red_bed"));
    public static final Block RESPAWN_ANCHOR = register(new RespawnAnchorBlock("respawn_anchor"));

    private Blocks() {}

    private static Block register(Block block) {
        BY_ID.put(block.id, block);
        return block;
    }

    /** The block with this id (without "minecraft:"), or null. */
    public static Block byId(String id) {
        return BY_ID.get(id);
    }
}
