// Stand-in for Minecraft's dedicated server, the start of the mod: it loads the mods as Forge
// does, opens a world folder and runs console lines until "stop" or the end of its input. Each
// line is a command from the console, or one of the lines that README.md lists for what play does.
package net.minecraft.server.dedicated;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.mcreator.jujutsucraft.network.JujutsucraftModVariables;
import net.mcreator.jujutsucraft.procedures.SpawnLevel2Procedure;
import net.mcreator.jujutsucraft.procedures.SpawnLevel4Procedure;
import net.mcreator.jujutsucraft.procedures.SpawnLevel5Procedure;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.ModLoader;

/**
 * Unlike Minecraft's dedicated server, which reads server.properties, accepts network players and
 * ticks twenty times a second, this stub takes the world folder and --hardcore from its arguments.
 * It ticks once after each console line. Besides commands, its console accepts spawn, strongest
 * and spawnlevel lines, and a line that ends in a tab returns completions.
 */
public class DedicatedServer extends MinecraftServer {
    private static final Map<String, Predicate<LevelAccessor>> SPAWN_LEVELS = Map.of(
        "2", SpawnLevel2Procedure::execute,
        "4", SpawnLevel4Procedure::execute,
        "5", SpawnLevel5Procedure::execute);

    private DedicatedServer(Path worldDir, boolean hardcore) throws IOException {
        super(worldDir, hardcore);
    }

    /** Loads the mods, if this game has not yet, and opens the world. */
    public static DedicatedServer start(Path worldDir, boolean hardcore) throws Exception {
        ModLoader.loadMods();
        return new DedicatedServer(worldDir, hardcore);
    }

    public static void main(String[] args) throws Exception {
        if (args.length == 0) {
            System.err.println("usage: DedicatedServer <world folder> [--hardcore]");
            System.exit(2);
        }
        DedicatedServer server = start(Path.of(args[0]), List.of(args).contains("--hardcore"));
        System.out.println("Done: world " + args[0] + (server.overworld().m_6106_().m_5466_() ? " (hardcore)" : "") + ". Type stop to stop.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.strip().equals("stop"); line = console.readLine()) {
            server.handleConsoleInput(line).forEach(System.out::println);
        }
        System.out.println("Stopping the server");
        server.stopServer();
    }

    /** Runs one console line, then ticks the server. Returns what the line sent back. */
    public List<String> handleConsoleInput(String line) {
        consoleOutput.clear();
        String[] words = line.strip().split("\\s+");
        if (line.endsWith("\t")) {
            try {
                consoleOutput.add(String.join(" ", getCommands().getDispatcher().getCompletionSuggestions(line.stripLeading().replace("\t", ""), createCommandSourceStack())));
            } catch (CommandSyntaxException e) {
                consoleOutput.add(e.getMessage());
            }
        } else if (words[0].equals("spawn")) {
            Entity entity = overworld().createEntity(line.strip().substring("spawn".length()));
            consoleOutput.add(entity == null ? "Unknown entity" : overworld().addFreshEntity(entity)
                ? "Spawned " + entity.getClass().getSimpleName() : entity.getClass().getSimpleName() + " was not added");
        } else if (words[0].equals("strongest") && words.length == 2 && words[1].matches("\\d{1,9}(\\.\\d+)?")) {
            JujutsucraftModVariables.MapVariables.get(overworld()).STRONGEST_PLAYER = Double.parseDouble(words[1]);
            consoleOutput.add("STRONGEST_PLAYER is now " + words[1]);
        } else if (words[0].equals("spawnlevel") && words.length == 3 && SPAWN_LEVELS.containsKey(words[1]) && words[2].matches("\\d{1,9}")) {
            int calls = Integer.parseInt(words[2]);
            int passed = 0;
            for (int i = 0; i < calls; i++) {
                passed += SPAWN_LEVELS.get(words[1]).test(overworld()) ? 1 : 0;
            }
            consoleOutput.add("SpawnLevel" + words[1] + "Procedure passed " + passed + " of " + calls + " calls");
        } else if (!words[0].isEmpty()) {
            getCommands().performPrefixedCommand(createCommandSourceStack(), line.strip());
        }
        tickServer();
        return List.copyOf(consoleOutput);
    }
}
