/*
 * Keeps one runtime per server that drives a SunMoonController from monotonic and wall-clock time,
 * writes its phase into every level's day time, persists it and broadcasts it. Construction loads
 * config and saved data, restores the controller and immediately sets world time. Each tick first
 * checks whether any level's day time moved other than by an ordinary step, then advances the
 * controller, rewrites world time, marks saved data dirty only when captured values changed, and
 * broadcasts. lastVanillaDayTimes holds the day time last seen or written per level, so the next
 * tick can tell its own writes from outside changes.
 */
package com.telnevo.runtime;

import com.telnevo.config.TelneVoConfig;
import com.telnevo.controller.SunMoonController;
import com.telnevo.persistence.SunMoonSavedData;
import com.telnevo.sync.CelestialTimeSync;
import com.telnevo.time.CelestialTime;

import java.time.Clock;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class TelneVoRuntime {
    /**
     * Weak keys let a server that was never stopped drop out of the map; every access goes through
     * the synchronized static methods.
     */
    private static final Map<MinecraftServer, TelneVoRuntime> INSTANCES = new WeakHashMap<>();

    private final MinecraftServer server;
    private final SunMoonSavedData savedData;
    private final SunMoonController controller;
    private final Clock wallClock = Clock.systemUTC();
    /**
     * Levels are matched by reference, not equals.
     */
    private final Map<ServerLevel, Long> lastVanillaDayTimes = new IdentityHashMap<>();

    private TelneVoRuntime(MinecraftServer server) {
        this.server = server;
        TelneVoConfig config = TelneVoConfig.load(server);
        this.controller = new SunMoonController(config.timeZone());
        // All levels share the one record stored on this level.
        this.savedData = SunMoonSavedData.get(server.m_129783_());
        savedData.applyTo(controller);
        for (ServerLevel level : server.m_129785_()) {
            lastVanillaDayTimes.put(level, level.m_46468_());
        }
        applyWorldTime();
    }

    public static synchronized void start(MinecraftServer server) {
        INSTANCES.put(server, new TelneVoRuntime(server));
    }

    /**
     * tick and forServer create a runtime lazily when start was never called for this server.
     */
    public static synchronized void tick(MinecraftServer server) {
        TelneVoRuntime runtime = INSTANCES.get(server);
        if (runtime == null) {
            runtime = new TelneVoRuntime(server);
            INSTANCES.put(server, runtime);
        }
        runtime.tickInternal();
    }

    public static synchronized void stop(MinecraftServer server) {
        TelneVoRuntime runtime = INSTANCES.remove(server);
        if (runtime != null) {
            runtime.stopInternal();
        }
    }

    public static synchronized TelneVoRuntime forServer(MinecraftServer server) {
        TelneVoRuntime runtime = INSTANCES.get(server);
        if (runtime == null) {
            runtime = new TelneVoRuntime(server);
            INSTANCES.put(server, runtime);
        }
        return runtime;
    }

    public static void onPlayerJoin(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server != null) {
            // Only the joining player receives the time here; every other player gets it from the
            // per-tick broadcast.
            CelestialTimeSync.send(player, forServer(server).controller.currentTime());
        }
    }

    public SunMoonController controller() {
        return controller;
    }

    private void tickInternal() {
        // Detection must come before applyWorldTime, which overwrites both the level times and the
        // baselines and would erase the evidence.
        detectExternalTimeSet();
        controller.tick(System.nanoTime(), wallClock.instant());
        applyWorldTime();
        // capture always copies the values; the data is marked dirty only if something differed.
        if (savedData.capture(controller)) {
            savedData.m_77762_();
        }
        CelestialTimeSync.broadcast(server, controller.currentTime());
    }

    private void detectExternalTimeSet() {
        Long externalDayTime = null;
        for (ServerLevel level : server.m_129785_()) {
            long current = level.m_46468_();
            Long previous = lastVanillaDayTimes.put(level, current);
            // A level with no baseline yet is only recorded, not judged.
            if (previous == null) {
                continue;
            }
            // Unchanged or +1 counts as ordinary, e.g. 1000→1001, while 1000→6000 counts as
            // external; the MAX_VALUE guard keeps previous + 1 from overflowing.
            boolean ordinaryVanillaStep = current == previous
                    || (previous != Long.MAX_VALUE && current == previous + 1L);
            // Only the first level in iteration order with an unexpected jump supplies the new
            // time.
            if (externalDayTime == null && !ordinaryVanillaStep) {
                externalDayTime = current;
            }
        }
        if (externalDayTime != null) {
            // The day time is shifted by 18_000 before conversion, e.g. 24000 becomes 6000.0.
            controller.applyExternalTimeSet(CelestialTime.of(externalDayTime - 18_000.0));
        }
    }

    private void applyWorldTime() {
        long vanillaPhase = controller.currentTime().toVanillaPhase();
        for (ServerLevel level : server.m_129785_()) {
            level.m_8615_(vanillaPhase);
            // The baseline is set to the value just written, so the next tick sees no change
            // unless something else moves it.
            lastVanillaDayTimes.put(level, vanillaPhase);
        }
    }

    private void stopInternal() {
        // The values are captured and marked dirty unconditionally, then m_78151_ is called on the
        // same storage that get used.
        savedData.capture(controller);
        savedData.m_77762_();
        server.m_129783_().m_8895_().m_78151_();
    }
}
