/*
 * Registers the player-facing /arena command. start launches a match for the caller's party at the
 * chosen difficulty through ArenaManager.startMatch, and quit ends the party's running match
 * through its ArenaInstance. Party membership is looked up in PartyManager by the player's id, so
 * both subcommands need a party formed beforehand.
 */
package com.seltarix.chickensarena.commands;

import com.seltarix.chickensarena.gameplay.ArenaDifficulty;
import com.seltarix.chickensarena.gameplay.ArenaInstance;
import com.seltarix.chickensarena.gameplay.ArenaManager;
import com.seltarix.chickensarena.party.Party;
import com.seltarix.chickensarena.party.PartyManager;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.command.EnumArgument;

public class ArenaCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("arena")

                .then(Commands.m_82127_("start")
                        .then(Commands.m_82129_("difficulty", EnumArgument.enumArgument(ArenaDifficulty.class))
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    // The match is handed the ServerLevel taken from the calling
                                    // player.
                                    ServerLevel level = player.m_284548_();
                                    // EnumArgument limits input to ArenaDifficulty's constants, so
                                    // an unknown difficulty is rejected by the parser before this
                                    // handler runs.
                                    ArenaDifficulty difficulty = context.getArgument("difficulty", ArenaDifficulty.class);

                                    // The leader check compares the party's stored leader with the
                                    // caller's id, so only that exact player passes.
                                    Party party = PartyManager.INSTANCE.getPartyByPlayer(player.m_20148_());
                                    // A player with no party gets the same leader error as a
                                    // non-leader member, since both fall through to the message below.
                                    if (party != null && party.getLeader().equals(player.m_20148_())) {
                                        // Only the party leader may start a match
                                        boolean started = ArenaManager.INSTANCE.startMatch(level, party, difficulty);
                                        // Whatever makes startMatch return false, the player sees
                                        // this one message, which names both an empty arena list
                                        // and busy arenas.
                                        if (!started) {
                                            player.m_213846_(Component.m_237113_("§cNo arenas are currently available or all are busy!"));
                                            return 0;
                                        }
                                        // No confirmation is sent from this handler on success.
                                        return 1;
                                    }
                                    player.m_213846_(Component.m_237113_("§cOnly the party leader can start an arena match!"));
                                    return 0;
                                })
                        )
                )
                .then(Commands.m_82127_("quit")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            
                            // Make sure they are even in a party
                            Party party = PartyManager.INSTANCE.getPartyByPlayer(player.m_20148_());
                            // Quitting needs a party because the running match is looked up by
                            // party, not by player.
                            if (party == null) {
                                player.m_213846_(Component.m_237113_("You are not in a party.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }

                            // Find their active match
                            ArenaInstance activeGame = ArenaManager.INSTANCE.getActiveGameForParty(party);
                            // A party that exists but has no running match is refused and nothing
                            // changes.
                            if (activeGame == null) {
                                player.m_213846_(Component.m_237113_("Your party is not currently in a match.").m_130940_(ChatFormatting.RED));
                                return 0;
                            }

                            // Boot them out!
                            activeGame.quitGame();
                            
                            // Any member, not only the leader, can end the match, and only the
                            // caller receives this confirmation.
                            player.m_213846_(Component.m_237113_("You have quit the arena.").m_130940_(ChatFormatting.YELLOW));
                            return 1;
                        })
                )
        );
    }
}
