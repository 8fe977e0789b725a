/*
 * Persists a sun/moon controller's mode, frozen flag, time and day and night lengths under
 * DATA_KEY, and moves those values between the controller and storage. load builds an instance
 * from a tag and also accepts a "freeze" mode value and lengths given in minutes, while the save
 * override writes the five fields back, with lengths always in seconds. applyTo pushes the stored
 * values into a controller, and capture copies them out of it and reports whether any of them
 * differed.
 */
package com.telnevo.persistence;

import com.telnevo.controller.SunMoonController;
import com.telnevo.model.CelestialMode;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class SunMoonSavedData extends SavedData {
    public static final String DATA_KEY = "controller-sm";

    private CelestialMode mode = CelestialMode.DEFAULT;
    private boolean frozen;
    private double time;
    private long dayLengthSeconds = SunMoonController.DEFAULT_DAY_SECONDS;
    private long nightLengthSeconds = SunMoonController.DEFAULT_NIGHT_SECONDS;

    /**
     * Passes load and the no-argument constructor to the level's storage call under DATA_KEY.
     */
    public static SunMoonSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                SunMoonSavedData::load,
                SunMoonSavedData::new,
                DATA_KEY
        );
    }

    public static SunMoonSavedData load(CompoundTag tag) {
        SunMoonSavedData data = new SunMoonSavedData();
        String modeValue = tag.m_128461_("mode");
        // A stored mode of "freeze" sets frozen and leaves mode at DEFAULT; an unparsable mode
        // also keeps DEFAULT.
        if ("freeze".equalsIgnoreCase(modeValue)) {
            data.frozen = true;
        } else {
            CelestialMode.parse(modeValue).ifPresent(value -> data.mode = value);
        }
        // The OR keeps frozen true when either the mode string or the flag says so, so a false
        // flag cannot undo a "freeze" mode.
        data.frozen = tag.m_128471_("frozen") || data.frozen;
        data.time = tag.m_128459_("time");
        data.dayLengthSeconds = readLength(tag, "dayLengthSeconds", "dayLengthMinutes", data.dayLengthSeconds);
        data.nightLengthSeconds = readLength(tag, "nightLengthSeconds", "nightLengthMinutes", data.nightLengthSeconds);
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Only the seconds keys are written, so the minute keys are read but never produced here.
        tag.m_128359_("mode", mode.id());
        tag.m_128379_("frozen", frozen);
        tag.m_128347_("time", time);
        tag.m_128356_("dayLengthSeconds", dayLengthSeconds);
        tag.m_128356_("nightLengthSeconds", nightLengthSeconds);
        return tag;
    }

    public void applyTo(SunMoonController controller) {
        controller.restore(mode, time, dayLengthSeconds, nightLengthSeconds, frozen);
    }

    public boolean capture(SunMoonController controller) {
        // changed is computed before the fields are overwritten; Double.compare treats NaN as
        // equal to itself but 0.0 and -0.0 as different.
        boolean changed = mode != controller.mode()
                || frozen != controller.frozen()
                || Double.compare(time, controller.currentTime().value()) != 0
                || dayLengthSeconds != controller.dayLengthSeconds()
                || nightLengthSeconds != controller.nightLengthSeconds();
        mode = controller.mode();
        frozen = controller.frozen();
        time = controller.currentTime().value();
        dayLengthSeconds = controller.dayLengthSeconds();
        nightLengthSeconds = controller.nightLengthSeconds();
        return changed;
    }

    private static long readLength(CompoundTag tag, String secondsKey, String minutesKey, long fallback) {
        // The seconds key wins: if it holds 0, the result is the fallback even when a valid
        // minutes key exists.
        if (tag.m_128441_(secondsKey)) {
            long value = tag.m_128454_(secondsKey);
            return value >= 1L && value <= SunMoonController.MAX_LENGTH_SECONDS ? value : fallback;
        }
        if (tag.m_128441_(minutesKey)) {
            long value = tag.m_128451_(minutesKey);
            // Minutes are converted to seconds, e.g. 20 becomes 1200; values outside 1..178_956
            // give the fallback.
            return value >= 1L && value <= 178_956L ? value * 60L : fallback;
        }
        return fallback;
    }
}
