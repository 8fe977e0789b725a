// Stand-in for Minecraft's SharedSuggestionProvider.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Locale;
import java.util.stream.StreamSupport;

public interface SharedSuggestionProvider {
    static List<String> m_82970_(Iterable<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.remaining().toLowerCase(Locale.ROOT);
        // Matches only at the start; Minecraft also matches after underscores.
        return StreamSupport.stream(candidates.spliterator(), false).filter(name -> name.startsWith(typed)).toList();
    }
}
