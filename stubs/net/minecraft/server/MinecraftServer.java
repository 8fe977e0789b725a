// Stand-in for Minecraft's MinecraftServer on a folder; start, tick, join, leave and stop post Forge's events.
package net.minecraft.server;

import java.io.File;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class MinecraftServer {
    private final File directory;
    private final ServerLevel overworld;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public MinecraftServer(File directory) {
        this.directory = directory;
        this.overworld = new ServerLevel(new DimensionDataStorage(new File(directory, "world/data")));
    }

    public File m_6237_() {
        return directory;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Iterable<ServerLevel> m_129785_() {
        return List.of(overworld);
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        // Day time advances by one every tick with no gamerule check, unlike Minecraft's level
        // tick.
        overworld.m_8615_(overworld.m_46468_() + 1L);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(this);
        playerList.m_11314_().add(player);
        Minecraft.getInstance().f_91073_ = new ClientLevel();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.getInstance().f_91073_ = null;
        playerList.m_11314_().remove(player);
    }

    /**
     * Only posts the event; unlike Minecraft's server, it saves no level data, so nothing is
     * written unless a listener saves it.
     */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
    }
}
