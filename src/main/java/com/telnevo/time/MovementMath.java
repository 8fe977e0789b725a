/*
 * Arc-length helpers on the 24000-tick cycle. Each result is wrapped through CelestialTime.of, so
 * distances fall in [0, 24000) and passing midnight works.
 */
package com.telnevo.time;

public final class MovementMath {
    private MovementMath() {
    }

    /**
     * For example, forwardDistance(22000, 2000) is 4000, while reverseDistance(22000, 2000) is
     * 20000.
     */
    public static double forwardDistance(double start, double target) {
        return CelestialTime.of(target - start).value();
    }

    public static double reverseDistance(double start, double target) {
        return CelestialTime.of(start - target).value();
    }

    /**
     * Progress is clamped to 0..1. For example, a forward move from 22000 to 2000 at progress 0.5
     * gives 22000 + 2000, which wraps to 0.
     */
    public static double interpolate(double start, double target, double progress, boolean reverse) {
        double clampedProgress = Math.max(0.0, Math.min(1.0, progress));
        double distance = reverse ? reverseDistance(start, target) : forwardDistance(start, target);
        double signedDistance = reverse ? -distance : distance;
        return CelestialTime.of(start + signedDistance * clampedProgress).value();
    }
}
