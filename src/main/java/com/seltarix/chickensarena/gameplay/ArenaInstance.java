/*
 * Runs one party's match in one arena as a tick-driven state machine: INITIALIZING counts down,
 * ACTIVE spawns a wave and waits for its tracked mobs to die, INTERMISSION pauses before the next
 * wave, and FINALIZING pays rewards and sends the party to the lobby before settling in WAITING.
 * The constructor teleports online members into the arena, after which tick must be called once
 * per server tick. activeMobs holds the UUIDs of spawned mobs and is shared with callers through
 * getActiveMobs, while state, currentWave and ticksInState together decide every transition.
 */
package com.seltarix.chickensarena.gameplay;

import com.seltarix.chickensarena.ArenaConfig;
import com.seltarix.chickensarena.arena.Arena;
import com.seltarix.chickensarena.party.Party;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.registries.ForgeRegistries;

public class ArenaInstance {
    private final Arena arena;
    private final Party party;
    private final ArenaDifficulty difficulty;

    private ArenaState state;
    private int currentWave;
    /**
     * setState resets this to 0 and tick increments it before the switch, so a state's first tick
     * sees 1; each == 1 check below is how a state runs its entry work once.
     */
    private int ticksInState;
    private final Set<UUID> activeMobs = new HashSet<>();
    /**
     * Wave 10 is the last; on that wave an arena whose boss id resolves to a Mob spawns only the
     * boss.
     */
    private int maxWaves = 10;
    private final ServerLevel level;

    private final Random random = new Random();

    /**
     * Starts at 1, one above the deaths counted, and is used directly as the reward divisor: no
     * deaths divide by 1, two deaths by 3.
     */
    private int playerDeaths = 1;

    private static final List<EntityType<? extends Monster>> MOB_POOL = List.of(
            EntityType.f_20501_, EntityType.f_20524_, EntityType.f_20479_,
            EntityType.f_20558_, EntityType.f_20458_, EntityType.f_20481_
    );

    public ArenaInstance(ServerLevel level, Arena arena, Party party, ArenaDifficulty difficulty) {
        this.level = level;
        this.arena = arena;
        this.party = party;
        this.difficulty = difficulty;
        this.state = ArenaState.INITIALIZING;
        this.currentWave = 1;

        teleportPartyToArena();
    }

    public void tick() {
        // With no member online the match is abandoned through quitGame, whose WAITING state makes
        // ArenaManager drop the instance; a game already in WAITING is exempt so it is not quit
        // again.
        boolean isAnyoneOnline = party.getMembers().stream()
                .map(uuid -> level.m_7654_().m_6846_().m_11259_(uuid))
                .anyMatch(Objects::nonNull);

        if (!isAnyoneOnline && state != ArenaState.WAITING) {
            quitGame();
            return;
        }

        ticksInState++;

        switch (state) {
            case INITIALIZING -> {
                if (ticksInState == 1) {
                    broadcastToParty(Component.m_237113_("Arena started on " + difficulty + " good luck!").m_130940_(ChatFormatting.GREEN));
                }
                if (ticksInState > 200) {
                    setState(ArenaState.ACTIVE);
                }
            }

            case ACTIVE -> {
                if (ticksInState == 1) {
                    spawnWave();
                }

                // For a wave's first 40 ticks nothing is pruned and the wave cannot end, so even a
                // wave that spawned nothing lasts 41 ticks; afterwards UUIDs whose lookup returns
                // null or whose m_6084_ check is false are dropped each tick.
                if (ticksInState > 40) {
                    activeMobs.removeIf(uuid -> {
                        Entity mob = level.m_8791_(uuid);
                        return mob == null || !mob.m_6084_();
                    });
                }

                if (activeMobs.isEmpty() && ticksInState > 40) {
                    // The counter advances on clearing, so during INTERMISSION currentWave already
                    // names the next wave and the cleared one is currentWave - 1; clearing wave 10
                    // makes it 11.
                    currentWave++;

                    setState(ArenaState.INTERMISSION);
                }
            }

            case INTERMISSION -> {
                if (ticksInState == 1) {
                    int clearedWave = currentWave - 1;
                    if (clearedWave < maxWaves) {
                        broadcastToParty(Component.m_237113_("Wave " + clearedWave + " is cleared! Wait 15 seconds for the next round.").m_130940_(ChatFormatting.YELLOW));
                    } else {
                        broadcastToParty(Component.m_237113_("Final wave complete, wrapping up and preparing player rewards."));
                    }
                }

                if (ticksInState > 300) {
                    // After 300 ticks a currentWave above maxWaves, 11 after wave 10, ends the
                    // match; otherwise ACTIVE restarts and its first tick spawns the next wave.
                    if (currentWave > maxWaves) {
                        setState(ArenaState.FINALIZING);
                    }
                    else {
                        setState(ArenaState.ACTIVE);
                    }
                }
            }

            case FINALIZING -> {
                if (ticksInState == 1) {
                    // endGame runs once and the state goes straight to WAITING, where ArenaManager
                    // removes the instance that same tick.
                    endGame();
                    setState(ArenaState.WAITING);
                }
            }
        }
    }

    private void spawnWave() {
        List<BlockPos> spawnPoints = arena.getMobSpawnPoints();

        // With no mob spawn points nothing spawns and activeMobs stays empty, so the wave clears
        // once its 40-tick wait passes.
        if (spawnPoints.isEmpty()){
            return;
        }

        // If the boss id resolves to nothing or to an entity that isn't a Mob, this block is
        // skipped and a normal wave is spawned instead.
        if (currentWave == maxWaves && arena.getBossEntity() !=null){
            EntityType<?> bossType = ForgeRegistries.ENTITY_TYPES.getValue(arena.getBossEntity());
            if (bossType != null) {
                Entity entity = bossType.m_20615_(level);
                if (entity instanceof Mob bossMob) {
                    BlockPos spawnPos = spawnPoints.get(random.nextInt(spawnPoints.size()));
                    bossMob.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
                    bossMob.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);
                    if (bossMob.m_21204_().m_22171_(Attributes.f_22276_)) {
                        double baseHealth = bossMob.m_21133_(Attributes.f_22276_);
                        // Boss health is base times the difficulty multiplier times 3, capped at
                        // 1024: a base of 20 on hard gives 20 * 5 * 3 = 300.
                        double newHealth = Math.min(baseHealth * difficulty.getMobHealthMultiplier() * 3.0, 1024.0);
                        bossMob.m_21051_(Attributes.f_22276_).m_22100_(newHealth);
                        bossMob.m_21153_((float)newHealth);
                    }
                    level.m_7967_(bossMob);
                    activeMobs.add(bossMob.m_20148_());
                    broadcastToParty(Component.m_237113_("⚠️ BOSS WAVE: A terrible foe has appeared! ⚠️").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
                    return;
                }
            }
        }


        long playerCount = getParty().getMembers().stream().count();
        // Wave size is currentWave * 2 * party size, offline members included: wave 3 for a party
        // of 2 spawns 12 mobs.
        long mobsToSpawn = currentWave * 2 * playerCount;

        for (int i = 0; i < mobsToSpawn; i++) {
            EntityType<?> mobType = MOB_POOL.get(random.nextInt(MOB_POOL.size()));
            Entity entity = mobType.m_20615_(level);
            if (entity instanceof Mob mob) {
                BlockPos spawnPos = spawnPoints.get(random.nextInt(spawnPoints.size()));

                mob.m_6034_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);

                mob.m_6518_(level, level.m_6436_(spawnPos), MobSpawnType.EVENT, null, null);

                if (mob.m_21204_().m_22171_(Attributes.f_22276_)) {
                    double baseHealth = mob.m_21133_(Attributes.f_22276_);
                    // Normal mobs have no cap: a base of 20 on medium becomes 60.
                    double newHealth = baseHealth * difficulty.getMobHealthMultiplier();
                    mob.m_21051_(Attributes.f_22276_).m_22100_(newHealth);
                    mob.m_21153_((float)newHealth);
                }

                level.m_7967_(mob);
                activeMobs.add(mob.m_20148_());
            }
        }
    }

    public void removeMob(UUID mobId) {
        activeMobs.remove(mobId);
    }

    /**
     * Calls m_146870_ on each tracked mob the level still returns, then empties the set, so
     * isArenaMob no longer matches them.
     */
    public void clearArena() {
        for (UUID mobId : activeMobs) {
            Entity mob = level.m_8791_(mobId);
            if (mob != null) {
                mob.m_146870_();
            }
        }
        activeMobs.clear();
    }

    public void incrementPlayerDeaths() {
        this.playerDeaths++;
    }

    private void endGame() {
        System.out.println("ENDING GAME... GIVING REWARDS");

                int baseReward = ArenaConfig.BASE_REWARD.get();

                // One amount serves the whole party: base * reward multiplier / playerDeaths,
                // truncated to int, so base 100 on hard with two deaths gives 300 / 3 = 100. Only
                // online members get the filled-in command, with %player% and %amount% replaced.
                int rewardAmount = (int)((baseReward * difficulty.getRewardMultiplier()) / playerDeaths);

                String commandTemplate = ArenaConfig.REWARD_COMMAND.get();

                MinecraftServer server = level.m_7654_();

                for (UUID memberUuid : party.getMembers()) {
                    ServerPlayer player = server.m_6846_().m_11259_(memberUuid);
                    if (player != null) {
                        String command = commandTemplate
                                .replace("%player%", player.m_7755_().getString())
                                .replace("%amount%", String.valueOf(rewardAmount));

                        server.m_129892_().m_230957_(server.m_129893_(), command);

                        player.m_213846_(Component.m_237113_("§aTeleporting to lobby... reward has been sent!"));
                    }

                }

        teleportPartyToLobby();
    }

    /**
     * Called from tick when no member is online; setting WAITING last is what lets tickAll remove
     * the instance.
     */
    public void quitGame() {
        clearArena();
        teleportPartyToLobby();
        this.setState(ArenaState.WAITING);
    }


    public void broadcastToParty(Component message) {
        for (UUID memberUuid : party.getMembers()) {
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(memberUuid);
            if (player != null) player.m_213846_(message);
        }
    }

    /**
     * Every transition goes through here so the new state's entry work fires on its first tick.
     */
    public void setState(ArenaState newState){
        this.state = newState;
        this.ticksInState = 0;
    }

    /**
     * Only members online at construction are moved; this class teleports no one who comes online
     * later.
     */
    private void teleportPartyToArena(){
        BlockPos spawn = arena.getPlayerSpawn();
        for (UUID memberUuid : party.getMembers()){
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(memberUuid);
            if(player != null) {
                player.m_8999_(level, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0.0F, 0.0F);
            }
        }
    }

    private void teleportPartyToLobby(){
        BlockPos lobby = arena.getLobbyPoint();

        for (UUID memberUuid : party.getMembers()){
            ServerPlayer player = level.m_7654_().m_6846_().m_11259_(memberUuid);
            if(player != null) {
                player.m_8999_(level, lobby.m_123341_() + 0.5, lobby.m_123342_(), lobby.m_123343_() + 0.5, 0.0F, 0.0F);
            }
        }
    }

    public Arena getArena() {
        return arena;
    }

    public Party getParty() {
        return party;
    }

    public ArenaDifficulty getDifficulty() {
        return difficulty;
    }

    public ArenaState getState() {
        return state;
    }

    public int getCurrentWave() {
        return currentWave;
    }
    public ServerLevel getLevel() { return level; }
    public Set<UUID> getActiveMobs() {
        return activeMobs;
    }

}
