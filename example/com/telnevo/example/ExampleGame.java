// Example host: the stand-in server on a folder (default run/) with the mod, one player whose client is this
// process, 20 ticks a second, and each input line run as a console command on the server's thread.
package com.telnevo.example;

import com.telnevo.TelneVoForge;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ExampleGame {
    private ExampleGame() {
    }

    public static void main(String[] args) throws Exception {
        // The first argument, when given, names the server folder.
        MinecraftServer server = new MinecraftServer(new File(args.length > 0 ? args[0] : "run"));
        // Constructing the mod registers its listeners on the event bus, so it must precede
        // start(), which posts the command-registration and server-started events.
        new TelneVoForge();
        server.start();
        ServerPlayer player = server.join();
        CommandSourceStack console = new CommandSourceStack("Server", 4, server,
                message -> System.out.println(message.getString()));
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        // Server and client tick together on one thread every 50 ms, so the commands submitted
        // below never run during a tick.
        thread.scheduleAtFixedRate(() -> {
            server.tick();
            Minecraft.getInstance().tick();
        }, 0L, 50L, TimeUnit.MILLISECONDS);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            String command = line.trim();
            // get() waits for the command and its print, keeping output in input order.
            thread.submit(() -> {
                server.getCommands().performCommand(console, command);
                System.out.println("Day time: overworld " + server.m_129783_().m_46468_()
                        + ", client " + Minecraft.getInstance().f_91073_.m_46468_());
            }).get();
        }
        // End of input leads here; leaving posts the logout event before the client level is
        // cleared.
        thread.submit(() -> {
            server.leave(player);
            server.stop();
        }).get();
        // Under the executor's default policy, shutdown() also cancels the periodic tick.
        thread.shutdown();
    }
}
