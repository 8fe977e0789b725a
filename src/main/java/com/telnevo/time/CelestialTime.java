/*
 * Immutable point in a 24000-tick cycle in which 0 is midnight, so 6000 is 06:00 and 12000 is
 * noon. The of method maps any finite value into [0, 24000). That is how plus wraps around the
 * cycle and how MovementMath measures distances. formatClock turns the value into HH:mm, and
 * toVanillaPhase shifts it into vanilla day time.
 */
package com.telnevo.time;

import java.util.Locale;
import java.util.Objects;

public final class CelestialTime {
    public static final double CYCLE_TICKS = 24_000.0;
    public static final double TICKS_PER_HOUR = 1_000.0;

    private static final double MINUTES_PER_CYCLE = 1_440.0;

    private final double value;

    private CelestialTime(double value) {
        this.value = value;
    }

    public static CelestialTime of(double rawValue) {
        if (!Double.isFinite(rawValue)) {
            throw new IllegalArgumentException("Celestial time must be finite");
        }
        // Java's % keeps the sign of the dividend, so -6000 gives -6000. Adding one cycle then
        // turns it into 18000 (18:00).
        double normalized = rawValue % CYCLE_TICKS;
        if (normalized < 0.0) {
            normalized += CYCLE_TICKS;
        }
        // Both zeros compare equal to -0.0 here, so a negative zero is stored as +0.0. Without
        // this, equals, which uses Double.compare, would treat -0.0 and 0.0 as different times.
        return new CelestialTime(normalized == -0.0 ? 0.0 : normalized);
    }

    public double value() {
        return value;
    }

    /**
     * For example, celestial noon 12000 becomes 30000, and floorMod turns that into vanilla 6000.
     */
    public long toVanillaPhase() {
        // Celestial 0 is midnight, which is vanilla day time 18000.
        return Math.floorMod(Math.round(value + 18_000.0), 24_000L);
    }

    public String formatClock() {
        // The time is scaled to minutes of a day, so 6000 * 1440 / 24000 = 360 minutes, which is
        // 06:00. A value close to 24000 rounds to 1440, and the clamp turns that into 23:59.
        int totalMinutes = (int) Math.round(value * MINUTES_PER_CYCLE / CYCLE_TICKS);
        totalMinutes = Math.max(0, Math.min(1439, totalMinutes));
        int hours = totalMinutes / 60;
        int minutes = totalMinutes % 60;
        return String.format(Locale.ROOT, "%02d:%02d", hours, minutes);
    }

    public CelestialTime plus(double delta) {
        return of(value + delta);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Equality compares the exact double value, so two times that show the same clock minute
        // can still differ.
        if (other instanceof CelestialTime that) {
            return Double.compare(value, that.value) == 0;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    @Override
    public String toString() {
        return formatClock() + " (" + value + ")";
    }
}
