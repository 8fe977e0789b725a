// Stand-in for Minecraft's ClientLevel: a negative day time set on it stops its own daylight cycle.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private boolean daylightCycle = true;

    public void m_104746_(long dayTime) {
        daylightCycle = dayTime >= 0L;
        this.dayTime = Math.abs(dayTime);
    }

    public void tick() {
        if (daylightCycle) {
            dayTime++;
        }
    }
}
