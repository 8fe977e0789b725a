/*
 * Keeps the sun-and-moon clock as a value on a 24,000-unit cycle, 1,000 units to the hour, and
 * updates it on each tick call. A tick follows a running move if there is one. Otherwise it copies
 * the zone's wall clock in real-time mode, or advances day and night at their own rates in either
 * direction, and freeze stops these last two only. Moves start in scheduleTarget and end in tick
 * or applyExternalTimeSet, sharing the movement and event fields, while snapshot reads the state
 * without changing it.
 */
package com.telnevo.controller;

import com.telnevo.model.CelestialEvent;
import com.telnevo.model.CelestialMode;
import com.telnevo.model.CommandState;
import com.telnevo.model.MovementCommand;
import com.telnevo.time.CelestialTime;
import com.telnevo.time.DurationParser;
import com.telnevo.time.MovementMath;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;

public final class SunMoonController {
    public static final long DEFAULT_DAY_SECONDS = 30L * 60L;
    public static final long DEFAULT_NIGHT_SECONDS = 25L * 60L;
    public static final long MAX_LENGTH_SECONDS = 10_737_360L;
    private static final double SUNRISE = 6_000.0;
    private static final double SUNSET = 18_000.0;
    /**
     * Day and night each span this many units, so a phase lasting L seconds moves 12000 / L units
     * a second.
     */
    private static final double HALF_CYCLE = 12_000.0;

    private final ZoneId zone;
    private CelestialMode mode = CelestialMode.DEFAULT;
    private boolean frozen;
    private CelestialTime time = CelestialTime.of(0.0);
    private long dayLengthSeconds = DEFAULT_DAY_SECONDS;
    private long nightLengthSeconds = DEFAULT_NIGHT_SECONDS;
    /**
     * Non-null exactly while a move runs; event is set and cleared alongside it.
     */
    private MovementCommand movement;
    private CelestialEvent event;
    /**
     * Null until the first tick, which therefore advances by zero. It is set on every tick, frozen
     * or not, so unfreezing does not jump by the paused span.
     */
    private Long lastTickNanos;

    public SunMoonController(ZoneId zone) {
        this.zone = zone;
    }

    public CelestialMode mode() {
        return mode;
    }

    public boolean frozen() {
        return frozen;
    }

    public CelestialTime currentTime() {
        return time;
    }

    public long dayLengthSeconds() {
        return dayLengthSeconds;
    }

    public long nightLengthSeconds() {
        return nightLengthSeconds;
    }

    public void restore(CelestialMode mode, double time, long dayLengthSeconds, long nightLengthSeconds, boolean frozen) {
        this.mode = mode;
        this.time = CelestialTime.of(time);
        this.dayLengthSeconds = dayLengthSeconds;
        this.nightLengthSeconds = nightLengthSeconds;
        this.frozen = frozen;
    }

    public void setMode(CelestialMode mode) {
        this.mode = mode;
    }

    public void setFreeze(boolean frozen) {
        this.frozen = frozen;
    }

    /**
     * Both lengths are checked before either is stored; getSeconds drops fractions, so 0.5 s fails
     * and 1.9 s stores 1.
     */
    public void configureDayNightLengths(Duration day, Duration night) {
        if (outOfRange(day) || outOfRange(night)) {
            throw new IllegalArgumentException("Lengths must be from 1s to "
                    + DurationParser.format(Duration.ofSeconds(MAX_LENGTH_SECONDS)) + ".");
        }
        dayLengthSeconds = day.getSeconds();
        nightLengthSeconds = night.getSeconds();
    }

    public void resetDayNightLengths() {
        dayLengthSeconds = DEFAULT_DAY_SECONDS;
        nightLengthSeconds = DEFAULT_NIGHT_SECONDS;
    }

    public CommandResult scheduleTarget(CelestialTime target, String label, Duration duration, String owner,
                                        long nowNanos) {
        // Real-time mode is checked first, so it answers UNSUPPORTED even when a move runs or the
        // duration is bad.
        if (mode == CelestialMode.REAL_TIME) {
            return new CommandResult(ResultCode.UNSUPPORTED, "Time cannot be moved in real-time mode.");
        }
        if (movement != null) {
            return new CommandResult(ResultCode.EVENT_IN_PROGRESS,
                    "Another event is in progress: " + event.description() + " by " + event.owner() + ".");
        }
        if (duration == null || duration.isZero() || duration.isNegative()) {
            return new CommandResult(ResultCode.INVALID_VALUE, "Duration must be longer than zero.");
        }
        // Starts from the last ticked value and fixes the direction now; a later mode change does
        // not turn the move round.
        movement = new MovementCommand(time, target, label, nowNanos, duration, mode == CelestialMode.REVERSE);
        event = new CelestialEvent("Moving to " + label, owner);
        return new CommandResult(ResultCode.ACCEPTED, event.description());
    }

    public void tick(long nowNanos, Instant now) {
        double elapsedSeconds = lastTickNanos == null ? 0.0 : (nowNanos - lastTickNanos) / 1e9;
        lastTickNanos = nowNanos;
        if (movement != null) {
            // Progress can pass 1 between ticks; the move then lands exactly on its target and
            // ends.
            if (progress(nowNanos) >= 1.0) {
                applyExternalTimeSet(movement.target());
            } else {
                time = position(nowNanos);
            }
        } else if (!frozen && mode == CelestialMode.REAL_TIME) {
            // 86,400 seconds map onto 24,000 units: 12:30 local is 45,000 s, giving 12,500.
            time = CelestialTime.of(LocalTime.ofInstant(now, zone).toSecondOfDay() / 3.6);
        } else if (!frozen) {
            time = advance(time.value(), elapsedSeconds, mode == CelestialMode.REVERSE);
        }
    }

    public void applyExternalTimeSet(CelestialTime time) {
        this.time = time;
        movement = null;
        event = null;
    }

    public ControllerSnapshot snapshot(long nowNanos) {
        // During a move the time is interpolated at nowNanos rather than read from the last tick.
        return new ControllerSnapshot(mode, movement == null ? CommandState.IDLE : CommandState.IN_COMMAND,
                movement == null ? time : position(nowNanos), event, dayLengthSeconds, nightLengthSeconds, frozen);
    }

    private static boolean outOfRange(Duration length) {
        return length.getSeconds() < 1L || length.getSeconds() > MAX_LENGTH_SECONDS;
    }

    private double progress(long nowNanos) {
        Duration duration = movement.duration();
        // Elapsed over total nanoseconds, with no cap: a 10 s move read at 5 s gives 0.5, and at
        // 11 s it gives 1.1.
        return (nowNanos - movement.startedAtNanos()) / (duration.getSeconds() * 1e9 + duration.getNano());
    }

    private CelestialTime position(long nowNanos) {
        return CelestialTime.of(MovementMath.interpolate(movement.start().value(), movement.target().value(),
                progress(nowNanos), movement.reverse()));
    }

    // Day (6000 to 18000) and night run at their own rates; a tick that crosses sunrise or sunset changes rate there.
    private CelestialTime advance(double value, double seconds, boolean reverse) {
        // Each pass either ends inside the current phase or moves to its boundary and spends the
        // seconds that took, so one long tick can cross several boundaries.
        while (true) {
            // A value on a boundary counts as the phase being entered: 6000 is day going forward
            // but night going backward. So after value = boundary, the next pass takes the other
            // phase.
            boolean day = reverse ? value > SUNRISE && value <= SUNSET : value >= SUNRISE && value < SUNSET;
            double rate = HALF_CYCLE / (day ? dayLengthSeconds : nightLengthSeconds);
            double boundary = day != reverse ? SUNSET : SUNRISE;
            double distance = reverse
                    ? MovementMath.reverseDistance(value, boundary)
                    : MovementMath.forwardDistance(value, boundary);
            if (rate * seconds < distance) {
                return CelestialTime.of(value + (reverse ? -rate * seconds : rate * seconds));
            }
            seconds -= distance / rate;
            value = boundary;
        }
    }
}
