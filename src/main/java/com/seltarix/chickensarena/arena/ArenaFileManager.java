/*
 * Persists arenas between server runs as a JSON array in the config folder. saveArenas reads every
 * arena from ArenaManager and rewrites the file; loadArenas, run at server start, parses the file
 * back into Arena objects and registers each one with ArenaManager. Block positions pass through
 * blockPosToJson and jsonToBlockPos, which must agree on the x, y and z keys. Both directions
 * report problems to the console instead of throwing.
 */
package com.seltarix.chickensarena.arena;

import com.seltarix.chickensarena.gameplay.ArenaManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public class ArenaFileManager {
    /**
     * Pretty printing keeps the file readable for hand editing; parsing does not depend on it.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    
    // Points to config/chickensarena_arenas.json
    private static final File FILE = FMLPaths.CONFIGDIR.get().resolve("chickensarena_arenas.json").toFile();

    /**
     * The whole file is overwritten with the current in-memory set, so an arena deleted in memory
     * leaves the file on the next save. A null boss, spawn or lobby is left out rather than
     * written as null, and loadArenas treats a missing key as unset. Returns false when the file
     * could not be written.
     */
    public static boolean saveArenas() {
        JsonArray jsonArray = new JsonArray();

        for (Arena arena : ArenaManager.INSTANCE.getArenas()) {
            JsonObject arenaObj = new JsonObject();
            arenaObj.addProperty("arenaId", arena.getArenaId());

            if (arena.getBossEntity() != null) {
                arenaObj.addProperty("bossEntity", arena.getBossEntity().toString());
            }

            if (arena.getPlayerSpawn() != null) {
                arenaObj.add("playerSpawn", blockPosToJson(arena.getPlayerSpawn()));
            }

            if (arena.getLobbyPoint() != null) {
                arenaObj.add("lobbyPoint", blockPosToJson(arena.getLobbyPoint()));
            }

            // The spawn array is written even when it is empty, so every saved entry carries
            // mobSpawnPoints.
            JsonArray spawnsArray = new JsonArray();
            for (BlockPos pos : arena.getMobSpawnPoints()) {
                spawnsArray.add(blockPosToJson(pos));
            }
            arenaObj.add("mobSpawnPoints", spawnsArray);

            jsonArray.add(arenaObj);
        }

        // Try-with-resources closes the writer on both paths; any exception, such as an unwritable
        // config folder, is printed and becomes false for the save command.
        try (FileWriter writer = new FileWriter(FILE)) {
            GSON.toJson(jsonArray, writer);
            System.out.println("Saved ChickensArena configurations!");
            return true;
        } catch (Exception e) {
            System.err.println("Failed to save arenas: " + e.getMessage());
            return false;
        }
    }

    public static void loadArenas() {
        // With no file yet, as on a first run, nothing is loaded and no message is printed.
        if (!FILE.exists()) return;

        // A malformed entry, such as one without arenaId, is skipped and the arenas after it
        // still load.
        try (FileReader reader = new FileReader(FILE)) {
            // Unreadable JSON, or a top-level value that is not an array, fails here and the outer
            // catch reports it, so no arena from the file loads.
            JsonArray jsonArray = GSON.fromJson(reader, JsonArray.class);

            for (int i = 0; i < jsonArray.size(); i++) {
                try {
                    JsonObject arenaObj = jsonArray.get(i).getAsJsonObject();
                
                    String id = arenaObj.get("arenaId").getAsString();
                
                    ResourceLocation bossEntity = null;
                    if (arenaObj.has("bossEntity")) {
                        // Without the key the boss stays null, matching how saveArenas omits a
                        // null boss.
                        bossEntity = new ResourceLocation(arenaObj.get("bossEntity").getAsString());
                    }

                    Arena arena = new Arena(id, bossEntity);

                    if (arenaObj.has("playerSpawn")) {
                        // A point missing x, y or z throws inside jsonToBlockPos and the whole
                        // entry is skipped, because the arena is registered only after every field
                        // has parsed.
                        arena.setPlayerSpawn(jsonToBlockPos(arenaObj.getAsJsonObject("playerSpawn")));
                    }

                    if (arenaObj.has("lobbyPoint")) {
                        arena.setLobbyPoint(jsonToBlockPos(arenaObj.getAsJsonObject("lobbyPoint")));
                    }

                    // Without the key the list stays empty from the short constructor.
                    if (arenaObj.has("mobSpawnPoints")) {
                        JsonArray spawnsArray = arenaObj.getAsJsonArray("mobSpawnPoints");
                        for (int j = 0; j < spawnsArray.size(); j++) {
                            arena.addMobSpawn(jsonToBlockPos(spawnsArray.get(j).getAsJsonObject()));
                        }
                    }

                    // Inject the restored arena back into the memory pool!
                    ArenaManager.INSTANCE.registerArena(arena);
                } catch (Exception e) {
                    // The index counts from 0 in file order, so entry 2 is the third object in the
                    // array.
                    System.err.println("Skipped arena entry " + i + ": " + e.getMessage());
                }
            }
            System.out.println("Loaded ChickensArena configurations!");

        } catch (Exception e) {
            System.err.println("Failed to load arenas: " + e.getMessage());
        }
    }

    /**
     * Stores each coordinate as an integer property; jsonToBlockPos reads the same keys, so
     * renaming one side breaks loading of files already on disk.
     */
    private static JsonObject blockPosToJson(BlockPos pos) {
        JsonObject obj = new JsonObject();
        obj.addProperty("x", pos.m_123341_());
        obj.addProperty("y", pos.m_123342_());
        obj.addProperty("z", pos.m_123343_());
        return obj;
    }

    private static BlockPos jsonToBlockPos(JsonObject obj) {
        return new BlockPos(
            obj.get("x").getAsInt(),
            obj.get("y").getAsInt(),
            obj.get("z").getAsInt()
        );
    }
}
