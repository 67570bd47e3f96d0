// Stand-in for Minecraft's dimension argument (the host program): minecraft:the_nether or the_nether.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;

public final class DimensionArgument {
    private DimensionArgument() {}

    public static ArgumentType<String> dimension() {
        // Parsed as a single word here; Minecraft's dimension argument reads a namespaced resource
        // location.
        return StringArgumentType.word();
    }

    public static ServerLevel getDimension(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String id = context.getArgument(name, String.class);
        ServerLevel level = context.getSource().getServer().levelById(id);
        if (level == null) throw new CommandSyntaxException("Unknown dimension '" + id + "'");
        return level;
    }
}
