/*
 * Pins the client level's day time to a chosen phase. apply reduces a time of day to the range 0
 * to 23999 and marks the state active. Each tick call then writes the negated phase to the level
 * until reset clears it. Both fields are volatile, so values set by apply are visible to whichever
 * thread calls tick.
 */
package com.telnevo.client;

import net.minecraft.client.multiplayer.ClientLevel;

public final class ClientCelestialState {
    private static volatile boolean active;
    private static volatile long vanillaPhase;

    private ClientCelestialState() {
    }

    public static void apply(double vanillaTimeOfDay) {
        if (!Double.isFinite(vanillaTimeOfDay)) {
            return;
        }
        // Non-finite input was rejected above. Rounding then wraps into one day, for example
        // 24500.4 gives 500 and -100 gives 23900.
        vanillaPhase = Math.floorMod(Math.round(vanillaTimeOfDay), 24_000L);
        active = true;
    }

    public static void tick(ClientLevel level) {
        if (active) {
            applyToLevel(level);
        }
    }

    public static boolean isActive() {
        return active;
    }

    public static void reset() {
        active = false;
        vanillaPhase = 0L;
    }

    static long phaseForTest() {
        return vanillaPhase;
    }

    private static void applyToLevel(ClientLevel level) {
        // A negative day time keeps the client from advancing the cycle itself; phase 0 uses -24000 so it stays negative.
        long pinnedValue = vanillaPhase == 0L ? -24_000L : -vanillaPhase;
        level.m_104746_(pinnedValue);
    }
}
