// Stand-in for Brigadier's BoolArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class BoolArgumentType {
    private BoolArgumentType() {
    }

    /**
     * Returns a lambda; Brigadier's bool() returns a BoolArgumentType.
     */
    public static ArgumentType<Boolean> bool() {
        return word -> switch (word) {
            case "true" -> true;
            case "false" -> false;
            default -> throw new CommandSyntaxException("Invalid boolean, expected true or false but found '" + word + "'");
        };
    }

    public static boolean getBool(CommandContext<?> context, String name) {
        return context.getArgument(name, Boolean.class);
    }
}
