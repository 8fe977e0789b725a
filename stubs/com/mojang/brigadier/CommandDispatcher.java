// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null);

    public CommandNode<S> getRoot() {
        return root;
    }

    public void register(CommandNode<S> command) {
        root.then(command);
    }

    /**
     * Each space-separated word must match in turn and only the last node's command runs; unlike
     * Brigadier's, redirects and forks are not followed.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        Command<S> command = walk(words, words.length, context).getCommand();
        if (command == null) {
            throw new CommandSyntaxException("Unknown or incomplete command");
        }
        return command.run(context);
    }

    public List<String> suggest(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        List<String> suggestions = new ArrayList<>();
        for (CommandNode<S> child : walk(words, words.length - 1, context).getChildren()) {
            SuggestionProvider<S> provider = child.getSuggestions(source);
            if (provider != null) {
                suggestions.addAll(provider.getSuggestions(context, new SuggestionsBuilder(words[words.length - 1])));
            }
        }
        return suggestions;
    }

    private CommandNode<S> walk(String[] words, int count, CommandContext<S> context) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int index = 0; index < count; index++) {
            node = node.match(words[index], context);
        }
        return node;
    }
}
