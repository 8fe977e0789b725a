/*
 * Drives the mod end to end. Commands go through the server's dispatcher from a source whose
 * replies are collected, and ticks run the server and then the client. Tests check chat text and
 * colour, day time on server and client, saved settings and the config file. The mod object is
 * built once for the class, while each test starts a fresh server over its own temporary folder.
 */
package com.telnevo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telnevo.client.ClientCelestialState;
import com.telnevo.controller.SunMoonController;
import com.telnevo.model.CelestialMode;
import com.telnevo.persistence.SunMoonSavedData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The jobs, on the stand-in server with the mod loaded as Forge loads it: once per game.
class TelneVoForgeTest {
    @TempDir
    Path folder;
    private final List<Component> messages = new ArrayList<>();
    private MinecraftServer server;

    @BeforeAll
    static void loadMod() {
        new TelneVoForge();
    }

    @BeforeEach
    void start() {
        // Each test's server uses its own temporary folder, so saves and config do not carry over;
        // the restart test calls this again on the same folder.
        server = new MinecraftServer(folder.toFile());
        server.start();
    }

    private CommandSourceStack source(int permission) {
        // Every source is named Alex, the owner that status and refusals report.
        return new CommandSourceStack("Alex", permission, server, messages::add);
    }

    private List<String> run(int permission, String command) {
        messages.clear();
        server.getCommands().performCommand(source(permission), command);
        return messages.stream().map(Component::getString).toList();
    }

    private String failure(int permission, String command) {
        // Fails the test if the command sent no reply; only the first reply's colour is checked.
        String text = run(permission, command).get(0);
        assertEquals(ChatFormatting.RED, messages.get(0).getColor(), text);
        return text;
    }

    private List<String> status() {
        return run(0, "time status");
    }

    private void tickAfter(long millis) throws InterruptedException {
        // The sleep lets the controller measure real elapsed nanoseconds between this tick and the
        // last.
        Thread.sleep(millis);
        server.tick();
        Minecraft.getInstance().tick();
    }

    private long dayTime() {
        return server.m_129783_().m_46468_();
    }

    @Test
    void timeIsReplacedAndOnlyStatusIsForEveryone() throws Exception {
        // Status has eleven lines and is open at permission 0, while freeze at permission 0 is
        // refused in red; suggest keeps the set names starting with n.
        assertEquals(11, status().size());
        failure(0, "time freeze true");
        assertEquals(List.of("noon", "night"), server.getCommands().getDispatcher().suggest("time set n", source(4)));
    }

    @Test
    void statusShowsTheLengthsThatSetLengthTakes() {
        assertEquals(List.of("Time set-length changed 10m 5m"), run(4, "time set_length 10m 5m"));
        assertEquals(List.of("==========", "       Controller Sun And Moon", "Mode: default", "Freeze: false",
                "State: idle", "Time: 00:00", "Night length: 5m", "Day length: 10m", "Event Now: None",
                "Event By: None", "=========="), status());
        assertEquals("Invalid length. Use combinations such as 30s1m1h.", failure(4, "time set_length 10x 5m"));
        run(4, "time set_length default default");
        assertTrue(status().contains("Day length: 30m"));
    }

    @Test
    void reverseModeRunsBackwards() throws Exception {
        assertEquals("Invalid mode. Use default, real-time, or reverse.", failure(4, "time mode sideways"));
        assertEquals(List.of("Time mode changed reverse"), run(4, "time mode reverse"));
        run(4, "time set_length 10s 10s");
        // The first tick only records its time. Over the 100 ms or more that follow, 10 s nights
        // move back 1,200 units a second, past midnight to a vanilla time below 18000.
        tickAfter(0L);
        tickAfter(100L);
        assertTrue(dayTime() < 18_000L, "midnight is vanilla 18000: " + dayTime());
    }

    @Test
    void frozenTimeStaysPut() throws Exception {
        run(4, "time set_length 1s 1s");
        // 1 s phases run 12,000 units a second, so even a short drift over the 100 ms would show.
        assertEquals(List.of("Freeze enabled"), run(4, "time freeze true"));
        tickAfter(0L);
        long frozenAt = dayTime();
        tickAfter(100L);
        assertEquals(frozenAt, dayTime());
    }

    @Test
    void setShowsItsEventAndRefusesASecondMove() {
        assertEquals("Invalid time. Use midnight, day, noon, or night.", failure(4, "time set dusk"));
        assertEquals(List.of("Time set noon"), run(4, "time set noon"));
        assertTrue(status().containsAll(List.of("State: in-command", "Event Now: Moving to noon", "Event By: Alex")));
        assertTrue(failure(4, "time set day").contains("Alex"));
    }

    @Test
    void transitionReachesItsTargetOnServerAndClient() throws Exception {
        assertEquals("Invalid duration. Use values such as 30s, 5m, or 1h.", failure(4, "time transition 1x noon"));
        assertEquals(List.of("Time transition noon in 1s"), run(4, "time transition 1s noon"));
        // The player joins so the client gets a level whose day time can be compared.
        ServerPlayer player = server.join();
        // 1.1 s is past the 1 s move, so this tick lands on noon, value 12000, which is vanilla
        // 6000.
        tickAfter(1_100L);
        assertTrue(status().containsAll(List.of("Time: 12:00", "State: idle")));
        assertEquals(6_000L, dayTime());
        assertEquals(6_000L, Minecraft.getInstance().f_91073_.m_46468_());
        server.leave(player);
    }

    @Test
    void aDayTimeSetFromOutsideIsTakenOver() throws Exception {
        // Day time is set on the level with no command; the next tick takes it over, vanilla 1000
        // reading as 07:00.
        server.m_129783_().m_8615_(1_000L);
        tickAfter(0L);
        assertTrue(status().contains("Time: 07:00"));
    }

    @Test
    void aRestartKeepsTheSettingsAndTheConfigHoldsTheZone() throws Exception {
        run(4, "time mode reverse");
        run(4, "time freeze true");
        run(4, "time set_length 10m 5m");
        server.stop();
        start();
        assertTrue(status().containsAll(List.of("Mode: reverse", "Freeze: true", "Night length: 5m", "Day length: 10m")));
        assertTrue(Files.readString(folder.resolve("config/controller-sm.properties")).contains("timezone=Asia/Bangkok"));
    }

    @Test
    void olderSavesLoadWithFreezeModeAndMinutes() {
        // An older tag: mode freeze, a day length in minutes and a zero night length.
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("mode", "freeze");
        tag.m_128356_("dayLengthMinutes", 10L);
        tag.m_128356_("nightLengthSeconds", 0L);
        SunMoonController controller = new SunMoonController(ZoneId.of("Asia/Bangkok"));
        SunMoonSavedData.load(tag).applyTo(controller);
        // freeze becomes the default mode with freeze on, 10 minutes become 600 s, and the zero
        // night comes back as the 1,500 s default.
        assertEquals(List.of(CelestialMode.DEFAULT, true, 600L, 1_500L), List.of(controller.mode(), controller.frozen(),
                controller.dayLengthSeconds(), controller.nightLengthSeconds()));
    }

    @Test
    void aJoiningClientIsPinnedToTheOverworldAndLeavingResetsIt() {
        ServerPlayer player = server.join();
        Minecraft.getInstance().tick();
        Minecraft.getInstance().tick();
        // The client level adds one to its own day time per tick while its cycle runs, so equality
        // after two ticks shows its time is held to the server's.
        assertEquals(dayTime(), Minecraft.getInstance().f_91073_.m_46468_());
        server.leave(player);
        assertFalse(ClientCelestialState.isActive());
    }
}
