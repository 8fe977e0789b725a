/*
 * Drives the controller directly with whole-second nanosecond clocks: tickAt ticks and reads the
 * stored value, timeAt reads a snapshot without ticking, and schedule asks for a move to 12000
 * starting at nanos 0.
 */
package com.telnevo.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telnevo.model.CelestialMode;
import com.telnevo.model.CommandState;
import com.telnevo.time.CelestialTime;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;

import org.junit.jupiter.api.Test;

class SunMoonControllerTest {
    private static final long SECOND = 1_000_000_000L;
    private static final Duration TEN_SECONDS = Duration.ofSeconds(10L);

    private final SunMoonController controller = new SunMoonController(ZoneId.of("Asia/Bangkok"));

    private double tickAt(long seconds) {
        // The fixed instant, 05:30 UTC, is 12:30 in the Bangkok zone, so real-time mode reads
        // 12,500.
        controller.tick(seconds * SECOND, Instant.parse("2026-01-01T05:30:00Z"));
        return controller.currentTime().value();
    }

    private ResultCode schedule(Duration duration) {
        return controller.scheduleTarget(CelestialTime.of(12_000.0), "noon", duration, "Alex", 0L).code();
    }

    private double timeAt(long seconds) {
        return controller.snapshot(seconds * SECOND).time().value();
    }

    @Test
    void dayAndNightRunAtTheirOwnRatesBothWays() {
        controller.restore(CelestialMode.DEFAULT, 5_000.0, 120L, 60L, false);
        // The first tick only stores its nanos, so the value does not move.
        assertEquals(5_000.0, tickAt(0L));
        // 5 s of night at 200 a second reach sunrise, then 5 s of day at 100 a second.
        assertEquals(6_500.0, tickAt(10L), 1e-6);
        controller.setMode(CelestialMode.REVERSE);
        // Ten seconds back from 6500 retrace the path: 5 s of day at 100 a second to 6000, then 5
        // s of night at 200 a second to 5000.
        assertEquals(5_000.0, tickAt(20L), 1e-6);
    }

    @Test
    void freezeHoldsAndRealTimeFollowsTheClockInTheZone() {
        controller.restore(CelestialMode.REAL_TIME, 3_000.0, 60L, 60L, true);
        tickAt(0L);
        assertEquals(3_000.0, tickAt(10L));
        controller.setFreeze(false);
        assertEquals(12_500.0, tickAt(20L), 1e-6);
        assertEquals(ResultCode.UNSUPPORTED, schedule(TEN_SECONDS));
    }

    @Test
    void aMoveRunsAloneReachesItsTargetAndEnds() {
        assertEquals(ResultCode.INVALID_VALUE, schedule(Duration.ZERO));
        assertEquals(ResultCode.ACCEPTED, schedule(TEN_SECONDS));
        assertEquals(ResultCode.EVENT_IN_PROGRESS, schedule(TEN_SECONDS));
        assertEquals(CommandState.IN_COMMAND, controller.snapshot(5L * SECOND).state());
        // Halfway through a 10 s move from 0 to 12000 the snapshot reports 6000, while the stored
        // value is still 0 since no tick ran.
        assertEquals(6_000.0, timeAt(5L), 1e-6);
        // At 11 s progress is past 1, so the tick lands on 12000 and the event clears.
        assertEquals(12_000.0, tickAt(11L));
        assertNull(controller.snapshot(11L * SECOND).event());
    }

    @Test
    void aReverseMoveGoesBackAndAnOutsideTimeSetEndsIt() {
        controller.setMode(CelestialMode.REVERSE);
        schedule(TEN_SECONDS);
        // Backward from 0 to 12000 the path runs through 18000, the halfway point.
        assertEquals(18_000.0, timeAt(5L), 1e-6);
        controller.applyExternalTimeSet(CelestialTime.of(7_000.0));
        // The outside set ended the move, so the snapshot at 6 s shows 7000 rather than an
        // interpolated value.
        assertEquals(7_000.0, timeAt(6L));
    }

    @Test
    void lengthsStayInTheSavedRange() {
        controller.configureDayNightLengths(Duration.ofSeconds(10_737_360L), Duration.ofSeconds(1L));
        assertEquals(10_737_360L, controller.dayLengthSeconds());
        assertEquals("Lengths must be from 1s to 2982h36m.", assertThrows(IllegalArgumentException.class,
                () -> controller.configureDayNightLengths(TEN_SECONDS, Duration.ofSeconds(10_737_361L))).getMessage());
        assertThrows(IllegalArgumentException.class, () -> controller.configureDayNightLengths(Duration.ZERO, TEN_SECONDS));
    }
}
