/*
 * Keeps the set of killed character IDs and the hardcore auto-enable flag for one world, persisted
 * as pretty-printed JSON. A single static instance is created lazily on the first get with a
 * server level, loaded from data/tsr_hardcore_data.json, and reused until clearCache drops it.
 * Each mutator that actually changes state rewrites the whole file at once, so the file mirrors
 * memory after each such call.
 */
package valnolio.tsr;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class TSRSavedData {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Shared by all levels of the running server: there is one file and one record set, not one
     * per dimension.
     */
    private static TSRSavedData instance = null;

    private final Set<String> killedCharacters = new HashSet<>();
    private boolean hardcoreRulesAutoEnabled = false;
    private final File file;

    /**
     * File-less instance: saveJson returns at once and loadJson reads nothing, so changes made to
     * it are never stored.
     */
    private TSRSavedData() {
        this.file = null;
    }

    private TSRSavedData(File file) {
        this.file = file;
    }

    public static void clearCache() {
        instance = null;
    }

    public static TSRSavedData get(Level level) {
        if (level instanceof ServerLevel serverLevel) {
            return get(serverLevel);
        }
        // For a level that is not a ServerLevel, this returns the cached instance if there is one.
        // Otherwise it returns a new file-less instance that is not cached, so each such call gets
        // a separate empty record.
        return instance != null ? instance : new TSRSavedData();
    }

    public static TSRSavedData get(ServerLevel serverLevel) {
        if (instance == null) {
            Path dataPath = serverLevel.m_7654_().m_129843_(LevelResource.f_78182_).resolve("data").resolve("tsr_hardcore_data.json");
            File file = dataPath.toFile();
            instance = new TSRSavedData(file);
            instance.loadJson();
        }
        return instance;
    }

    private void loadJson() {
        // A missing file leaves the defaults: no killed characters and the flag false. Duplicate
        // IDs in the array collapse into one entry, and absent keys keep their current values.
        if (file != null && file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                JsonObject json = GSON.fromJson(reader, JsonObject.class);
                if (json != null) {
                    if (json.has("killedCharacters")) {
                        JsonArray array = json.getAsJsonArray("killedCharacters");
                        killedCharacters.clear();
                        for (JsonElement el : array) {
                            killedCharacters.add(el.getAsString());
                        }
                    }
                    if (json.has("hardcoreRulesAutoEnabled")) {
                        hardcoreRulesAutoEnabled = json.get("hardcoreRulesAutoEnabled").getAsBoolean();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void saveJson() {
        if (file == null) return;
        try {
            // Creates the data directory on the first save if it does not exist yet.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            JsonObject json = new JsonObject();
            JsonArray array = new JsonArray();
            // IDs are written in HashSet iteration order, so their order in the file can change
            // between saves.
            for (String charId : killedCharacters) {
                array.add(charId);
            }
            json.add("killedCharacters", array);
            json.addProperty("hardcoreRulesAutoEnabled", hardcoreRulesAutoEnabled);
            try (FileWriter writer = new FileWriter(file)) {
                GSON.toJson(json, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isKilled(String charId) {
        return killedCharacters.contains(charId);
    }

    public void markKilled(String charId) {
        // Set.add returns false for an ID that is already present, which skips the disk write.
        if (killedCharacters.add(charId)) {
            saveJson();
        }
    }

    public boolean isHardcoreRulesAutoEnabled() {
        return hardcoreRulesAutoEnabled;
    }

    public void setHardcoreRulesAutoEnabled(boolean val) {
        if (this.hardcoreRulesAutoEnabled != val) {
            this.hardcoreRulesAutoEnabled = val;
            saveJson();
        }
    }

    /**
     * Revives a killed character.
     * @param charId The character ID to revive.
     * @return true if the character was revived, false if they were not in the killed list.
     */
    public boolean revive(String charId) {
        if (killedCharacters.remove(charId)) {
            saveJson();
            return true;
        }
        return false;
    }

    /**
     * Clears the saved data for all characters who have died.
     */
    public void resetAll() {
        // Only the killed set is cleared; the auto-enable flag is left as it is. The file is
        // rewritten even when the set was already empty.
        killedCharacters.clear();
        saveJson();
    }

    /**
     * Gets a copy of the set of all currently dead characters.
     * @return A Set of character IDs that are dead.
     */
    public Set<String> getKilledCharacters() {
        // Returns a copy, so callers cannot change the stored set without going through the
        // methods that save it.
        return new HashSet<>(killedCharacters);
    }
}
