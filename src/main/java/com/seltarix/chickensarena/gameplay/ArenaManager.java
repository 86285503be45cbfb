/*
 * Keeps registered arenas by id and the running ArenaInstances in one shared singleton, starts a
 * match on a randomly chosen free arena, ticks every running game and drops those that reach
 * WAITING.
 */
package com.seltarix.chickensarena.gameplay;

import com.seltarix.chickensarena.arena.Arena;
import com.seltarix.chickensarena.party.Party;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

public class ArenaManager {
    public static final ArenaManager INSTANCE = new ArenaManager();

    private final Map<String, Arena> arenas = new HashMap<>();

    private final List<ArenaInstance> activeGames = new ArrayList<>();

    public void registerArena(Arena arena) {
        this.arenas.put(arena.getArenaId(), arena);
    }

    /**
     * Removal goes through the iterator because the list changes while being walked; an instance
     * is dropped on the same tick it reaches WAITING, after that tick has run.
     */
    public void tickAll() {
        Iterator<ArenaInstance> iterator = activeGames.iterator();
        while (iterator.hasNext()) {
            ArenaInstance instance = iterator.next();
            instance.tick();

            if (instance.getState() == ArenaState.WAITING) {
                iterator.remove();
            }
        }
    }

    public ArenaInstance getActiveGameForParty(Party party) {
        if (party == null) return null;

        for (ArenaInstance game : activeGames) {
            if (game.getParty().equals(party)) {
                return game;
            }
        }
        return null;
    }

    /**
     * Busy means some running game uses an arena with the same id, so a re-registered arena with
     * that id stays busy until the game ends.
     */
    public boolean isArenaBusy(Arena arena) {
        for (ArenaInstance game : activeGames) {
            if (game.getArena().getArenaId().equals(arena.getArenaId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false only when no registered arena is free, including when none is registered;
     * otherwise a free arena is picked uniformly at random and the new instance, whose constructor
     * teleports the party, is added.
     */
    public boolean startMatch(ServerLevel level, Party party, ArenaDifficulty difficulty) {
        List<Arena> availableArenas = new ArrayList<>();
        for (Arena arena : arenas.values()) {
            if (!isArenaBusy(arena)) {
                availableArenas.add(arena);
            }
        }

        if (availableArenas.isEmpty()) {
            return false;
        }

        Random random = new Random();
        Arena chosenArena = availableArenas.get(random.nextInt(availableArenas.size()));

        ArenaInstance newGame = new ArenaInstance(level, chosenArena, party, difficulty);

        activeGames.add(newGame);

        return true;
    }


    public boolean isArenaMob(UUID mobId) {
        for (ArenaInstance game : activeGames) {
            if (game.getActiveMobs().contains(mobId)) {
                return true;
            }
        }
        return false;
    }

    public void deleteArena(String id) {this.arenas.remove(id);}
    public Arena getArena(String id) {
        return arenas.get(id);
    }
    public Collection<Arena> getArenas() {
        return arenas.values();
    }
}
