/*
 * Connects the arena system to game events: the end of each server tick drives ArenaManager,
 * tracked arena mobs lose their drops and griefing, attacks between party members are cancelled,
 * and a party member's death during a running wave or intermission is cancelled and turned into a
 * return to the arena spawn.
 */
package com.seltarix.chickensarena.gameplay;

import com.seltarix.chickensarena.party.Party;
import com.seltarix.chickensarena.party.PartyManager;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMobGriefingEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "chickensarena", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class GamePlayEventManager {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Filtering on END makes tickAll run once per server tick rather than in both phases.
        if (event.phase == TickEvent.Phase.END) {
            ArenaManager.INSTANCE.tickAll();
        }
    }


    @SubscribeEvent
    public static void onMobDrops(LivingDropsEvent event) {
        if (ArenaManager.INSTANCE.isArenaMob(event.getEntity().m_20148_())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onMobGriefing(EntityMobGriefingEvent event) {
        if (event.getEntity() != null && ArenaManager.INSTANCE.isArenaMob(event.getEntity().m_20148_())) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void preventFriendlyFire(AttackEntityEvent event) {
        // Applies anywhere, not only in an arena: the attacker's party is looked up and the hit is
        // cancelled when the target is in it.
        Player attacker = event.getEntity();
        Entity target = event.getTarget();

        if (!(target instanceof Player)) {
            return;
        }

        UUID sourceId = attacker.m_20148_();
        UUID targetId = target.m_20148_();

        Party party = PartyManager.INSTANCE.getPartyByPlayer(sourceId);

        if (party != null && party.getMembers().contains(targetId)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            UUID deadPlayerUuid = player.m_20148_();
            Party party = PartyManager.INSTANCE.getPartyByPlayer(deadPlayerUuid);

            if (party != null) {
                ArenaInstance activeInstance = ArenaManager.INSTANCE.getActiveGameForParty(party);

                // Only ACTIVE and INTERMISSION deaths are intercepted; during INITIALIZING or
                // FINALIZING this handler leaves the death alone.
                if (activeInstance != null && (activeInstance.getState() == ArenaState.ACTIVE || activeInstance.getState() == ArenaState.INTERMISSION)) {
                    event.setCanceled(true);

                    // Each intercepted death raises the divisor of the final reward.
                    activeInstance.incrementPlayerDeaths();

                    player.m_21153_(player.m_21233_());

                    player.m_36324_().m_38705_(20);

                    player.m_21219_();

                    player.m_20095_();

                    player.f_19789_ = 0.0F;

                    ServerLevel arenaLevel = activeInstance.getLevel();
                    BlockPos spawnPos = activeInstance.getArena().getPlayerSpawn();

                    // The player is moved back to the arena's player spawn in the instance's
                    // level, centred on the block by the +0.5 offsets.
                    player.m_8999_(arenaLevel, spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5, player.m_146908_(), player.m_146909_());

                }
            }
        }
    }
}
