/*
 * Builds the fixed lines of a status report from a controller snapshot. It prints the mode, freeze
 * flag, state, clock time, night and day lengths, and the current event. Lengths are turned into
 * text such as 1h30m by DurationParser.format, and times by CelestialTime.formatClock.
 */
package com.telnevo.status;

import com.telnevo.controller.ControllerSnapshot;
import com.telnevo.model.CelestialEvent;
import com.telnevo.time.DurationParser;

import java.time.Duration;
import java.util.List;

public final class StatusFormatter {
    private StatusFormatter() {
    }

    public static List<String> lines(ControllerSnapshot snapshot) {
        CelestialEvent event = snapshot.event();
        // With no current event, both event lines read None instead of calling methods on a null
        // event.
        String eventNow = "None";
        String eventBy = "None";
        if (event != null) {
            eventNow = event.description();
            eventBy = event.owner();
        }
        // The list from List.of cannot be changed, and its order is the order printed. The lengths
        // are whole seconds, so 5400 prints as 1h30m.
        return List.of(
                "==========",
                "       Controller Sun And Moon",
                "Mode: " + snapshot.mode().id(),
                "Freeze: " + snapshot.frozen(),
                "State: " + snapshot.state().id(),
                "Time: " + snapshot.time().formatClock(),
                "Night length: " + DurationParser.format(Duration.ofSeconds(snapshot.nightLengthSeconds())),
                "Day length: " + DurationParser.format(Duration.ofSeconds(snapshot.dayLengthSeconds())),
                "Event Now: " + eventNow,
                "Event By: " + eventBy,
                "=========="
        );
    }
}
