// Stand-in for Minecraft's CommandSourceStack: who runs a command, at what permission level, and
// where what it sends back goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
    private final ServerLevel level;
    private final int permissionLevel;
    private final Consumer<String> output;

    public CommandSourceStack(ServerLevel level, int permissionLevel, Consumer<String> output) {
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** sendSuccess; the source gets the message whether or not it also goes to the operators. */
    public void m_288197_(Supplier<Component> message, boolean broadcastToAdmins) {
        output.accept(message.get().getString());
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        output.accept(message.getString());
    }
}
