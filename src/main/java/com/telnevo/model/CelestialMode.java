/*
 * Names three modes with their text ids and turns text back into a mode.
 */
package com.telnevo.model;

import java.util.Locale;
import java.util.Optional;

public enum CelestialMode {
    DEFAULT("default"),
    REAL_TIME("real-time"),
    REVERSE("reverse");

    private final String id;

    CelestialMode(String id) {
        this.id = id;
    }

    public String id() {
        return id;
    }

    public static Optional<CelestialMode> parse(String input) {
        if (input == null) {
            return Optional.empty();
        }
        // Case and outer spaces are ignored: " Real-Time " gives REAL_TIME, while null or unknown
        // text gives empty.
        String value = input.trim().toLowerCase(Locale.ROOT);
        for (CelestialMode mode : values()) {
            if (mode.id.equals(value)) {
                return Optional.of(mode);
            }
        }
        return Optional.empty();
    }
}
