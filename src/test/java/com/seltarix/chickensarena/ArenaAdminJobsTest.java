package com.seltarix.chickensarena;

import static com.seltarix.chickensarena.StandInServer.assertSaid;
import static com.seltarix.chickensarena.StandInServer.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.Test;

class ArenaAdminJobsTest {
    /**
     * The path resolves under Forge's config directory, which the save reply names as
     * config/chickensarena_arenas.json.
     */
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("chickensarena_arenas.json");

    /**
     * Parses the whole file as one array and returns the first entry whose arenaId equals id, or
     * null if none does; every entry must carry an arenaId, as get would otherwise return null.
     */
    private static JsonElement saved(String id) throws IOException {
        for (JsonElement arena : JsonParser.parseString(Files.readString(FILE)).getAsJsonArray()) {
            if (arena.getAsJsonObject().get("arenaId").getAsString().equals(id)) {
                return arena;
            }
        }
        return null;
    }

    @Test
    void serverStartReadsSavedArenasSkippingAMalformedEntry() throws IOException {
        // Entry index 2 has no arenaId, and f2 has only an empty spawn list, so the test checks
        // that one bad entry costs no other entry.
        JsonArray written = JsonParser.parseString("""
                [{"arenaId": "f1", "bossEntity": "minecraft:husk", "playerSpawn": {"x": 1, "y": 2, "z": 3},
                  "lobbyPoint": {"x": 4, "y": 5, "z": 6}, "mobSpawnPoints": [{"x": 7, "y": 8, "z": 9}]},
                 {"arenaId": "f2", "mobSpawnPoints": []},
                 {"bossEntity": "minecraft:husk"},
                 {"arenaId": "f3", "mobSpawnPoints": []}]""").getAsJsonArray();
        Files.writeString(FILE, written.toString());
        // Posting the event makes the mod load the file; the save then rewrites it from what was
        // loaded, so equal JSON below shows each good entry was read in full.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        play("Admin /arenaadmin save");
        assertEquals(written.get(0), saved("f1"));
        // Gson compares the elements by content, so f2 round-trips with no bossEntity, playerSpawn
        // or lobbyPoint keys added.
        assertEquals(written.get(1), saved("f2"));
        assertEquals(written.get(3), saved("f3"));
        play("Admin /arenaadmin remove f1", "Admin /arenaadmin remove f2", "Admin /arenaadmin remove f3");
    }

    @Test
    void createTakesASuggestedBossAndRefusesATakenId() {
        // The tab line asks for completions of the boss word "s". c1 is then made with stray, the
        // second create is refused because c1 exists, and Bad:Id is refused as an id.
        String out = play("tab Admin /arenaadmin create c1 s", "Admin /arenaadmin create c1 stray",
                "Admin /arenaadmin create c1", "Admin /arenaadmin create c1 Bad:Id", "Admin /arenaadmin remove c1");
        assertSaid(out, "Suggestions: minecraft:skeleton, minecraft:spider, minecraft:stray",
                "[Admin] §aCreated arena: c1 with boss: minecraft:stray", "[Admin] Arena c1 already exists!",
                "[Admin] Invalid ID: Bad:Id");
    }

    @Test
    void onlyOpsSeeArenaAdmin() {
        // Ada is not an op, so for her arenaadmin neither runs nor shows in completions, while
        // Admin sees it.
        String out = play("join Ada", "Ada /arenaadmin create x1", "tab Ada /arena", "tab Admin /arena");
        assertSaid(out, "[Ada] Unknown or incomplete command: arenaadmin create x1", "Suggestions: arena",
                "Suggestions: arena, arenaadmin");
    }

    @Test
    void positionsAreTheAdminsBlock() throws IOException {
        // Positions are floored to the block: -3.5 64.2 7.9 becomes -4 64 7. The lobby and the
        // first mob spawn share 1 70 1.
        play("Admin /arenaadmin create p1", "tp Admin -3.5 64.2 7.9", "Admin /arenaadmin setspawn p1",
                "tp Admin 1 70 1", "Admin /arenaadmin setlobby p1", "Admin /arenaadmin addmobspawn p1",
                "tp Admin 2 70 2", "Admin /arenaadmin addmobspawn p1", "Admin /arenaadmin save", "Admin /arenaadmin remove p1");
        // There is no bossEntity key because p1 was created without a boss.
        assertEquals(JsonParser.parseString("""
                {"arenaId": "p1", "playerSpawn": {"x": -4, "y": 64, "z": 7}, "lobbyPoint": {"x": 1, "y": 70, "z": 1},
                 "mobSpawnPoints": [{"x": 1, "y": 70, "z": 1}, {"x": 2, "y": 70, "z": 2}]}"""), saved("p1"));
    }

    @Test
    void saveListAndRemove() throws IOException {
        // s1 is removed before the save, so only s2 is listed and written.
        String out = play("Admin /arenaadmin create s1", "Admin /arenaadmin create s2", "Admin /arenaadmin remove s1",
                "Admin /arenaadmin list", "Admin /arenaadmin save", "Admin /arenaadmin remove s2");
        assertSaid(out, "[Admin] Deleted s1", "[Admin] Arena list: s2",
                "[Admin] §aSaved all arenas to config/chickensarena_arenas.json!");
        // s2 was removed after the save yet is still in the file, so remove does not rewrite the
        // file.
        assertNotNull(saved("s2"));
        assertNull(saved("s1"));
    }
}
