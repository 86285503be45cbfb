/*
 * Holds one arena's layout: a fixed id and boss entity, plus a player spawn, lobby point and mob
 * spawn list that admin commands fill in. The short constructor leaves both points null and the
 * list empty, which ArenaFileManager treats as unset when saving.
 */
package com.seltarix.chickensarena.arena;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class Arena {
    private final String arenaId;
    private BlockPos playerSpawn;
    private BlockPos lobbyPoint;
    private final List<BlockPos> mobSpawnPoints;
    private final ResourceLocation bossEntity;

    public Arena(String arenaId, ResourceLocation bossEntity) {
        this.arenaId = arenaId;
        this.bossEntity = bossEntity;
        this.mobSpawnPoints = new ArrayList<>();
    }

    public Arena(String arenaId, BlockPos playerSpawn, BlockPos lobbyPoint, List<BlockPos> mobSpawnPoints, ResourceLocation bossEntity) {
        this.arenaId = arenaId;
        this.playerSpawn = playerSpawn;
        this.lobbyPoint = lobbyPoint;
        // The given list is stored as is, so later addMobSpawn calls also change the caller's
        // list.
        this.mobSpawnPoints = mobSpawnPoints;
        this.bossEntity = bossEntity;
    }

    public String getArenaId() { return arenaId; }
    public BlockPos getLobbyPoint() { return lobbyPoint; }
    public BlockPos getPlayerSpawn() { return playerSpawn; }
    /**
     * Returns the live list rather than a copy, so callers can change the arena's spawns through
     * it.
     */
    public List<BlockPos> getMobSpawnPoints() { return mobSpawnPoints; }
    public ResourceLocation getBossEntity() { return bossEntity; }

    public void setPlayerSpawn(BlockPos pos) { this.playerSpawn = pos; }
    public void setLobbyPoint(BlockPos pos) { this.lobbyPoint = pos; }
    public void addMobSpawn(BlockPos pos) { this.mobSpawnPoints.add(pos); }
}
