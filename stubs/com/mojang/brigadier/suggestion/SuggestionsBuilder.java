// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

public record SuggestionsBuilder(String remaining) {
}
