// Stand-in for Brigadier's command nodes and builders in one; an added child whose name is taken merges into the
// node there, which keeps its requirement.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final String name;
    private final ArgumentType<?> type;
    private Predicate<S> requirement = source -> true;
    private Command<S> command;
    private SuggestionProvider<S> suggestions;

    public CommandNode(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public CommandNode<S> then(CommandNode<S> node) {
        CommandNode<S> existing = children.putIfAbsent(node.name, node);
        if (existing != null) {
            existing.command = node.command != null ? node.command : existing.command;
            node.children.values().forEach(existing::then);
        }
        return this;
    }

    public CommandNode<S> requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return this;
    }

    public CommandNode<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public CommandNode<S> suggests(SuggestionProvider<S> suggestions) {
        this.suggestions = suggestions;
        return this;
    }

    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    public Command<S> getCommand() {
        return command;
    }

    public SuggestionProvider<S> getSuggestions(S source) {
        return requirement.test(source) ? suggestions : null;
    }

    /**
     * The first child in insertion order that the source may use and that accepts the word wins,
     * with no backtracking; Brigadier instead prefers a literal matching the word and tries every
     * candidate.
     */
    public CommandNode<S> match(String word, CommandContext<S> context) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command: " + word);
        for (CommandNode<S> child : children.values()) {
            if (!child.requirement.test(context.getSource())) {
                continue;
            }
            if (child.type == null) {
                if (child.name.equals(word)) {
                    return child;
                }
            } else {
                try {
                    context.putArgument(child.name, child.type.parse(word));
                    return child;
                } catch (CommandSyntaxException exception) {
                    error = exception;
                }
            }
        }
        throw error;
    }
}
