/*
 * Builds plain-text feedback strings for time commands. Each method joins fixed wording with the
 * caller's values, inserted exactly as given with no checks or formatting.
 */
package com.telnevo.command;

public final class TelneVoMessages {
    private TelneVoMessages() {
    }

    public static String setTime(String time) {
        return "Time set " + time;
    }

    public static String setLength(String dayLength, String nightLength) {
        return "Time set-length changed " + dayLength + " " + nightLength;
    }

    public static String mode(String mode) {
        return "Time mode changed " + mode;
    }

    public static String transition(String time, String duration) {
        return "Time transition " + time + " in " + duration;
    }
}
