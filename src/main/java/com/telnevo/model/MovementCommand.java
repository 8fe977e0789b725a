/*
 * Immutable record of one timed move from a start time to a target time, stepping forward or in
 * reverse over a set duration.
 */
package com.telnevo.model;

import com.telnevo.time.CelestialTime;

import java.time.Duration;

public record MovementCommand(
        CelestialTime start,
        CelestialTime target,
        String targetLabel,
        long startedAtNanos,
        Duration duration,
        boolean reverse
) {
}
