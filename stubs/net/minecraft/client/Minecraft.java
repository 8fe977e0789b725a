// Stand-in for Minecraft's client: it has a level while a player is in; its tick posts ClientTickEvent.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public volatile ClientLevel f_91073_;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
