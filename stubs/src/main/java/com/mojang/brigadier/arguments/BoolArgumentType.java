// Small working replacement for Brigadier (not served on Maven Central): true or false.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class BoolArgumentType {
    private BoolArgumentType() {}

    public static ArgumentType<Boolean> bool() {
        return reader -> {
            // Reads only an unquoted word; Brigadier's bool also takes a quoted one.
            String word = reader.readUnquotedString();
            if (word.equals("true")) return true;
            if (word.equals("false")) return false;
            throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + word + "'");
        };
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }
}
