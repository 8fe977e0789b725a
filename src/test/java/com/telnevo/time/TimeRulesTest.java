/*
 * Checks the time helpers: length parsing and formatting, four named times, wrapping and vanilla
 * mapping of celestial values, and interpolation in a chosen direction.
 */
package com.telnevo.time;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class TimeRulesTest {
    @Test
    void durationParserReadsUnitsInAnyOrderOnceEach() {
        // Spaces are trimmed, case is ignored and order is free: 30 s + 60 s + 3600 s = 3690 s.
        assertEquals(Optional.of(Duration.ofSeconds(3_690L)), DurationParser.parse(" 30S1m1H "));
        // Rejected: a repeated unit, an unknown unit, a unit before its number, trailing text,
        // empty text, zero, and values too large.
        for (String bad : new String[] {"1m1m", "5x", "m5", "5m junk", "", "0s", "99999999999999999999s", "3000000000000000h"}) {
            assertTrue(DurationParser.parse(bad).isEmpty(), bad);
        }
        assertEquals("1h1m30s", DurationParser.format(Duration.ofSeconds(3_690L)));
        assertEquals("2h", DurationParser.format(Duration.ofHours(2L)));
        assertEquals("0s", DurationParser.format(Duration.ZERO));
    }

    @Test
    void timeParserKnowsFourNames() {
        assertEquals(12_000.0, TimeParser.parse(" Noon ").orElseThrow().time().value());
        assertTrue(TimeParser.parse("dusk").isEmpty());
        assertTrue(TimeParser.parse(null).isEmpty());
    }

    @Test
    void celestialTimeWrapsAndMapsToVanilla() {
        assertEquals(23_000.0, CelestialTime.of(-1_000.0).value());
        assertEquals(500.0, CelestialTime.of(24_500.0).value());
        assertThrows(IllegalArgumentException.class, () -> CelestialTime.of(Double.NaN));
        // In both pairs vanilla is the value plus 18000, wrapped at 24000.
        assertEquals(18_000L, CelestialTime.of(0.0).toVanillaPhase());
        assertEquals(6_000L, CelestialTime.of(12_000.0).toVanillaPhase());
        assertEquals("13:30", CelestialTime.of(13_500.0).formatClock());
        // Minutes are cut down, not rounded, so 23999 shows as 23:59.
        assertEquals("23:59", CelestialTime.of(23_999.0).formatClock());
    }

    @Test
    void movementMathGoesRoundInItsDirection() {
        // From 22000 to 2000, halfway is 0 going forward over the wrap and 12000 going backward
        // the long way; progress 2.0 stays at the target.
        assertEquals(0.0, MovementMath.interpolate(22_000.0, 2_000.0, 0.5, false));
        assertEquals(12_000.0, MovementMath.interpolate(22_000.0, 2_000.0, 0.5, true));
        assertEquals(6_000.0, MovementMath.interpolate(0.0, 6_000.0, 2.0, false));
    }
}
