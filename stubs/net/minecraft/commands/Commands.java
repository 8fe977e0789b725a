// Stand-in for Minecraft's Commands: a dispatcher that holds vanilla's `time` node, and the node builders.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // Registers only a bare `time` literal with no command, unlike Minecraft's full vanilla
        // set.
        dispatcher.register(m_82127_("time").requires(source -> source.m_6761_(2)));
    }

    public static CommandNode<CommandSourceStack> m_82127_(String name) {
        return new CommandNode<>(name, null);
    }

    public static <T> CommandNode<CommandSourceStack> m_82129_(String name, ArgumentType<T> type) {
        return new CommandNode<>(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public void performCommand(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException exception) {
            source.m_81352_(Component.m_237113_(exception.getMessage()));
        }
    }
}
