/*
 * Maps the named times of day to fixed celestial times, keeping the lowercase name as a label.
 */
package com.telnevo.time;

import java.util.Locale;
import java.util.Optional;

public final class TimeParser {
    private TimeParser() {
    }

    public static Optional<ParsedTime> parse(String input) {
        if (input == null) {
            return Optional.empty();
        }
        String value = input.trim().toLowerCase(Locale.ROOT);
        // Input is trimmed and lowercased first, so " Noon " matches. Here day is 6000 (06:00) and
        // night is 18000 (18:00), and any other word gives an empty result.
        return switch (value) {
            case "midnight" -> Optional.of(new ParsedTime("midnight", CelestialTime.of(0.0)));
            case "day" -> Optional.of(new ParsedTime("day", CelestialTime.of(6_000.0)));
            case "noon" -> Optional.of(new ParsedTime("noon", CelestialTime.of(12_000.0)));
            case "night" -> Optional.of(new ParsedTime("night", CelestialTime.of(18_000.0)));
            default -> Optional.empty();
        };
    }

    public record ParsedTime(String label, CelestialTime time) {
    }
}
