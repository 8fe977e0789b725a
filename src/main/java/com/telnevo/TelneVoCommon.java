/*
 * Holds the mod's identifier and display name constants; init performs no work.
 */
package com.telnevo;

public final class TelneVoCommon {
    public static final String MOD_ID = "controller-sm";
    public static final String MOD_NAME = "Controller Sun And Moon";

    private TelneVoCommon() {
    }

    public static void init() {
    }
}
