// Stand-in for Minecraft's ServerCommandSource: who runs a command, at what permission level, and
// where its feedback goes (feedback broadcast to operators also goes to the ops sink).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;
    private final Consumer<String> output;
    private final Consumer<String> ops;

    public class_2168(MinecraftServer server, class_3222 player, int level, Consumer<String> output, Consumer<String> ops) {
        this.server = server;
        this.player = player;
        this.level = level;
        this.output = output;
        this.ops = ops;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("Se necesita un jugador");
        return player;
    }

    /**
     * Marks the error with an "error: " prefix, unlike Minecraft, which colours the message red.
     */
    public void method_9213(class_2561 message) {
        output.accept("error: " + message.getString());
    }

    /**
     * Broadcast feedback always reaches the ops sink here, unlike Minecraft, which first checks
     * the command-feedback game rule.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        String text = feedback.get().getString();
        output.accept(text);
        if (broadcastToOps) ops.accept(text);
    }

    public MinecraftServer method_9211() {
        return server;
    }
}
