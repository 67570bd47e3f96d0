// Stand-in for Minecraft's block position argument (the host program): x y z, each a whole number, ~ or ~n
// (relative to the source's block).
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;

public final class BlockPosArgument {
    private BlockPosArgument() {}

    /** One coordinate as typed. */
    public record Coordinate(boolean relative, int value) {
        int resolve(int origin) {
            return relative ? origin + value : value;
        }
    }

    public static ArgumentType<Coordinate[]> blockPos() {
        return reader -> {
            Coordinate[] coordinates = new Coordinate[3];
            for (int i = 0; i < 3; i++) {
                if (i > 0) {
                    if (!reader.canRead()) throw new CommandSyntaxException("Incomplete (expected 3 coordinates)");
                    reader.expect(' ');
                }
                String word = reader.readUnquotedString();
                // Only ~ is understood; Minecraft also takes ^ local coordinates, counted along
                // the source's facing.
                boolean relative = word.startsWith("~");
                String number = relative ? word.substring(1) : word;
                try {
                    coordinates[i] = new Coordinate(relative, relative && number.isEmpty() ? 0 : Integer.parseInt(number));
                } catch (NumberFormatException e) {
                    throw new CommandSyntaxException("Expected a block coordinate but found '" + word + "'");
                }
            }
            return coordinates;
        };
    }

    public static BlockPos getBlockPos(CommandContext<CommandSourceStack> context, String name) {
        Coordinate[] c = context.getArgument(name, Coordinate[].class);
        BlockPos origin = context.getSource().getPosition();
        return new BlockPos(c[0].resolve(origin.getX()), c[1].resolve(origin.getY()), c[2].resolve(origin.getZ()));
    }
}
