package valnolio.tsr;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.dedicated.DedicatedServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the stand-in server on a new world folder, as the start does, and stops it after each test.
 * No test class or method may be named with a word that HardcoreManager.isBypassedSpawn looks for.
 */
abstract class WorldTest {
    @TempDir
    Path world;
    DedicatedServer server;

    void start(Path worldDir, boolean hardcore) throws Exception {
        stop();
        server = DedicatedServer.start(worldDir, hardcore);
    }

    List<String> run(String line) {
        return server.handleConsoleInput(line);
    }

    @AfterEach
    void stop() throws IOException {
        if (server != null) {
            server.stopServer();
            server = null;
        }
    }

    void writeSavedData(String json) throws IOException {
        Files.createDirectories(world.resolve("data"));
        Files.writeString(world.resolve("data/tsr_hardcore_data.json"), json);
    }

    JsonObject savedData() throws IOException {
        return JsonParser.parseString(Files.readString(world.resolve("data/tsr_hardcore_data.json"))).getAsJsonObject();
    }
}
