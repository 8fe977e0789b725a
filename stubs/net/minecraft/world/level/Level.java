// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

public abstract class Level {
    protected long dayTime;

    public long m_46468_() {
        return dayTime;
    }
}
