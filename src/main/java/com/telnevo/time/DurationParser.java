/*
 * Parses and formats durations written as h, m and s parts. parse accepts tokens such as 1h30m, or
 * the same parts in another order, and gives an empty result for any bad input. format writes a
 * duration back as whole seconds in h, m, s order.
 */
package com.telnevo.time;

import java.time.Duration;
import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DurationParser {
    /**
     * One token is a run of digits followed by exactly one unit letter. Signs and decimals are not
     * matched.
     */
    private static final Pattern DURATION_TOKEN = Pattern.compile("(\\d+)([hms])");

    private DurationParser() {
    }

    public static Optional<Duration> parse(String input) {
        if (input == null) {
            return Optional.empty();
        }
        String value = input.trim().toLowerCase(Locale.ROOT);
        Matcher matcher = DURATION_TOKEN.matcher(value);
        if (value.isEmpty()) {
            return Optional.empty();
        }
        try {
            long totalSeconds = 0L;
            int end = 0;
            boolean hoursSeen = false;
            boolean minutesSeen = false;
            boolean secondsSeen = false;
            while (matcher.find()) {
                // Tokens must sit right next to each other. In "1h 30m" the second match starts at
                // 3 while end is 2, so the whole input is rejected.
                if (matcher.start() != end) {
                    return Optional.empty();
                }
                // Too many digits make parseLong throw NumberFormatException, which the catch
                // below turns into an empty result.
                long amount = Long.parseLong(matcher.group(1));
                long unitSeconds;
                // Each unit may appear only once, so "1h1h" is rejected, but the order is free:
                // "30m1h" gives 5400 seconds.
                switch (matcher.group(2).charAt(0)) {
                    case 'h' -> {
                        if (hoursSeen) {
                            return Optional.empty();
                        }
                        hoursSeen = true;
                        unitSeconds = 3_600L;
                    }
                    case 'm' -> {
                        if (minutesSeen) {
                            return Optional.empty();
                        }
                        minutesSeen = true;
                        unitSeconds = 60L;
                    }
                    case 's' -> {
                        if (secondsSeen) {
                            return Optional.empty();
                        }
                        secondsSeen = true;
                        unitSeconds = 1L;
                    }
                    default -> throw new NumberFormatException("Unknown duration unit");
                }
                // The exact arithmetic throws ArithmeticException on overflow instead of wrapping,
                // and that also ends in an empty result.
                totalSeconds = Math.addExact(totalSeconds, Math.multiplyExact(amount, unitSeconds));
                end = matcher.end();
            }
            // This rejects trailing text, as in "1hx". It also rejects input with no token at all,
            // because end then stays at 0.
            if (end != value.length()) {
                return Optional.empty();
            }
            // A zero total such as "0s" or "0h0m" counts as invalid.
            return totalSeconds > 0L ? Optional.of(Duration.ofSeconds(totalSeconds)) : Optional.empty();
        } catch (ArithmeticException | NumberFormatException exception) {
            return Optional.empty();
        }
    }

    /**
     * Fractions of a second are dropped. For example, 3600 seconds gives "1h" and 3661 gives
     * "1h1m1s".
     */
    public static String format(Duration duration) {
        long seconds = duration.getSeconds();
        long hours = seconds / 3_600L;
        long minutes = seconds % 3_600L / 60L;
        long remainingSeconds = seconds % 60L;
        StringBuilder result = new StringBuilder();
        if (hours > 0L) {
            result.append(hours).append('h');
        }
        if (minutes > 0L) {
            result.append(minutes).append('m');
        }
        // Only a zero duration reaches this point with an empty result, so it prints "0s" instead
        // of an empty string.
        if (remainingSeconds > 0L || result.isEmpty()) {
            result.append(remainingSeconds).append('s');
        }
        return result.toString();
    }
}
