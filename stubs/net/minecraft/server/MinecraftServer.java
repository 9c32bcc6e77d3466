// Stand-in for Minecraft's MinecraftServer: one world folder with one level, the world's game
// rules, kept in gamerules.properties in that folder, and the server's commands.
package net.minecraft.server;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.LogicalSide;

public class MinecraftServer {
    private final Path worldDir;
    private final GameRules gameRules = new GameRules();
    private final ServerLevel overworld;
    private final Commands commands;
    /** What the server console was sent. */
    protected final List<String> consoleOutput = new ArrayList<>();

    public MinecraftServer(Path worldDir, boolean hardcore) throws IOException {
        this.worldDir = Files.createDirectories(worldDir);
        this.overworld = new ServerLevel(this, hardcore);
        if (Files.exists(gameRulesFile())) {
            Properties saved = new Properties();
            try (Reader reader = Files.newBufferedReader(gameRulesFile())) {
                saved.load(reader);
            }
            for (GameRules.Key<?> key : GameRules.keys()) {
                if (saved.containsKey(key.getId())) {
                    booleanRule(key).m_46246_(Boolean.parseBoolean(saved.getProperty(key.getId())), this);
                }
            }
        }
        this.commands = new Commands();
    }

    /** getWorldPath */
    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.id());
    }

    /** getGameRules */
    public GameRules m_129900_() {
        return gameRules;
    }

    public GameRules.BooleanValue booleanRule(GameRules.Key<?> key) {
        return (GameRules.BooleanValue) gameRules.m_46170_(key);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The server console, at the highest permission level. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(overworld, 4, consoleOutput::add);
    }

    /** One server tick: each level's tick event, at its start and at its end. */
    public void tickServer() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, phase, overworld));
        }
    }

    /** Posts ServerStoppingEvent, then saves the game rules with the world. */
    public void stopServer() throws IOException {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
        Properties saved = new Properties();
        for (GameRules.Key<?> key : GameRules.keys()) {
            saved.setProperty(key.getId(), String.valueOf(booleanRule(key).get()));
        }
        try (Writer writer = Files.newBufferedWriter(gameRulesFile())) {
            saved.store(writer, "game rules");
        }
    }

    private Path gameRulesFile() {
        return worldDir.resolve("gamerules.properties");
    }
}
