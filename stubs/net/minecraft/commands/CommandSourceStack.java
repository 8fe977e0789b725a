// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public record CommandSourceStack(String name, int permission, MinecraftServer server, Consumer<Component> output) {
    public void m_243053_(Component message) {
        output.accept(message);
    }

    /**
     * Ignores broadcastToOps, which in Minecraft also relays the message to operators.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) {
        output.accept(message.get());
    }

    public void m_81352_(Component message) {
        output.accept(message.m_130940_(ChatFormatting.RED));
    }

    public boolean m_6761_(int level) {
        return permission >= level;
    }

    public MinecraftServer m_81377_() {
        return server;
    }

    public String m_81368_() {
        return name;
    }
}
