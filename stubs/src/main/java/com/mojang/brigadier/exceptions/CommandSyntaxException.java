// Small working replacement for Brigadier (not served on Maven Central): a command that cannot parse or run.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
