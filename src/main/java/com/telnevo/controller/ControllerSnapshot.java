/*
 * Record carrying the controller's mode, command state, current time, event, day and night lengths
 * in seconds, and frozen flag together.
 */
package com.telnevo.controller;

import com.telnevo.model.CelestialEvent;
import com.telnevo.model.CelestialMode;
import com.telnevo.model.CommandState;
import com.telnevo.time.CelestialTime;

public record ControllerSnapshot(CelestialMode mode, CommandState state, CelestialTime time,
                                 CelestialEvent event, long dayLengthSeconds, long nightLengthSeconds,
                                 boolean frozen) {
}
