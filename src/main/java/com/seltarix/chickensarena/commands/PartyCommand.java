/*
 * Builds the /party command tree, whose create, invite, join, list, leave and kick branches each
 * read the executing player, query or change party state through the shared PartyManager.INSTANCE,
 * and send result text to the players involved. The branches keep no state of their own, so the
 * rules about who may invite, join or lead live in PartyManager and Party rather than here. Each
 * handler returns 1 whether or not the action succeeded, so success and failure reach players only
 * through the message text.
 */
package com.seltarix.chickensarena.commands;

import com.seltarix.chickensarena.party.Party;
import com.seltarix.chickensarena.party.PartyManager;
import com.mojang.brigadier.CommandDispatcher;

import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PartyCommand {
    /**
     * Every branch hangs off the single literal "party", and the invite, join and kick branches
     * need a player argument named "target" before their handler runs.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("party")

                .then(Commands.m_82127_("create")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            UUID sourceUuid = player.m_20148_();

                            // The party lookup by the caller's UUID is the only guard: a caller
                            // already in a party gets the refusal text and nothing is created, so
                            // this branch cannot put one player into a second party.
                            Party party = PartyManager.INSTANCE.getPartyByPlayer(sourceUuid);

                            if (party == null) {
                                PartyManager.INSTANCE.createParty(player.m_20148_());
                                player.m_213846_(Component.m_237113_("§aParty created successfully!"));
                                return 1;
                            }

                            player.m_213846_(Component.m_237113_("You are already in a party.").m_130940_(ChatFormatting.RED));

                            return 1;
                        }))

                .then(Commands.m_82127_("invite")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    UUID leaderUuid = player.m_20148_();

                                    ServerPlayer target = EntityArgument.m_91474_(context, "target");
                                    UUID targetUuid = target.m_20148_();

                                    // Whether the invite goes through rests wholly on
                                    // invitePlayer's result; the command itself checks neither
                                    // leadership nor the target's party, so the failure text only
                                    // names likely causes.
                                    if (PartyManager.INSTANCE.invitePlayer(leaderUuid, targetUuid)) {
                                        target.m_213846_(Component.m_237113_("You have been invited to " + player.m_7755_().getString() + "'s party.").m_130940_(ChatFormatting.GREEN));
                                        // The hint names the inviter because the join branch
                                        // expects the party leader as its target, and the inviter
                                        // is what was passed to invitePlayer as leaderUuid.
                                        target.m_213846_(Component.m_237113_("To accept respond with /party join " + player.m_7755_().getString()).m_130940_(ChatFormatting.GREEN));
                                        player.m_213846_(Component.m_237113_("Sent a party invite to " + target.m_7755_().getString() + ".").m_130940_(ChatFormatting.GREEN));
                                    } else {
                                        player.m_213846_(Component.m_237113_("Failed to invite. You may not be a party leader, or they are already in a party.").m_130940_(ChatFormatting.RED));
                                    }

                                    return 1;
                                }))
                )

                .then(Commands.m_82127_("join")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    UUID playerUuid = player.m_20148_();

                                    ServerPlayer leader = EntityArgument.m_91474_(context, "target");
                                    UUID leaderUuid = leader.m_20148_();

                                    // joinParty takes the joining player first and the named
                                    // leader second; a true result notifies both sides, a false
                                    // one only the joiner.
                                    boolean success = PartyManager.INSTANCE.joinParty(playerUuid, leaderUuid);
                                    if (success) {
                                        player.m_213846_(Component.m_237113_("Successfully joined " + leader.m_7755_().getString() + "'s party!").m_130940_(ChatFormatting.GREEN));
                                        leader.m_213846_(Component.m_237113_(player.m_7755_().getString() + " has joined the party!").m_130940_(ChatFormatting.GREEN));
                                    } else {
                                        player.m_213846_(Component.m_237113_("Failed to join party. You may not have a valid invite or are already in a party.").m_130940_(ChatFormatting.RED));
                                    }

                                    return 1;
                                })))


                .then(Commands.m_82127_("list")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            UUID playerUuid = player.m_20148_();

                            Party party = PartyManager.INSTANCE.getPartyByPlayer(playerUuid);

                            if (party != null) {
                                MinecraftServer server = player.m_20194_();

                                // Members appear in the order getMembers yields them, comma
                                // separated; each UUID goes through a lookup that returns an
                                // Optional profile, and when it is empty the UUID's own string is
                                // printed, so a party of three with one failed lookup shows two
                                // names and one UUID.
                                String memberList = party.getMembers().stream()
                                        .map(uuid -> {
                                            assert server != null;
                                            return server.m_129927_().m_11002_(uuid)
                                                    .map(profile -> profile.getName())
                                                    .orElse(uuid.toString());
                                        })
                                        .collect(Collectors.joining(", "));
                                player.m_213846_(Component.m_237113_("Party Members: " + memberList).m_130940_(ChatFormatting.GREEN));
                            } else {
                                player.m_213846_(Component.m_237113_("You are not currently in a party.").m_130940_(ChatFormatting.RED));
                            }

                            return 1;
                        }))

                .then(Commands.m_82127_("leave")
                        .executes(context -> {
                            ServerPlayer player = context.getSource().m_81375_();
                            UUID sourceUuid = player.m_20148_();

                            Party party = PartyManager.INSTANCE.getPartyByPlayer(sourceUuid);

                            if (party != null) {
                                // The leader is read before leaving so wasLeader reflects who led
                                // when the command ran, since leaveParty hands leadership on.
                                UUID oldLeaderUuid = party.getLeader();
                                boolean wasLeader = sourceUuid.equals(oldLeaderUuid);

                                PartyManager.INSTANCE.leaveParty(sourceUuid);

                                // A departing leader gets one fixed message and no one else is
                                // notified from here; a regular member's message depends on
                                // whether the old leader, saved before leaving, is found among
                                // online players.
                                if (wasLeader) {
                                    player.m_213846_(Component.m_237113_("You have left the party. Leadership has been passed to the next veteran.").m_130940_(ChatFormatting.GREEN));
                                } else {
                                    ServerPlayer leader = ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(oldLeaderUuid);
                                    // The leader may be offline
                                    if (leader != null) {
                                        player.m_213846_(Component.m_237113_("You have left " + leader.m_7755_().getString() + "'s party.").m_130940_(ChatFormatting.GREEN));

                                        leader.m_213846_(
                                                Component.m_237113_(player.m_7755_().getString() + " has left your party.").m_130940_(ChatFormatting.RED));
                                    } else {
                                        player.m_213846_(Component.m_237113_("You have left the party.").m_130940_(ChatFormatting.GREEN));
                                    }
                                }
                            } else {
                                // Nothing is changed when the caller has no party.
                                player.m_213846_(Component.m_237113_("You are not in a party").m_130940_(ChatFormatting.RED));
                            }

                            return 1;
                        }))

                .then(Commands.m_82127_("kick")
                        .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                .executes(context -> {
                                    // Kick needs three checks in order: the caller has a party,
                                    // the caller is its leader, and the target is another member
                                    // of that same party; each failed check has its own reply.
                                    Player source = context.getSource().m_81375_();
                                    UUID sourceUuid = source.m_20148_();

                                    Party party = PartyManager.INSTANCE.getPartyByPlayer(sourceUuid);

                                    if (party != null) {
                                        UUID leader = party.getLeader();

                                        if (sourceUuid.equals(leader)) {
                                            Player target = EntityArgument.m_91474_(context, "target");
                                            UUID targetUuid = target.m_20148_();

                                            // Checking membership against the leader's own Party
                                            // stops kicks of outsiders or of other parties'
                                            // members, and the self check means a leader must use
                                            // leave rather than kick themself.
                                            if (party.getMembers().contains(targetUuid) && !targetUuid.equals(sourceUuid)) {
                                                // A kick reuses leaveParty on the target, so the
                                                // party ends up in the same state as if the target
                                                // had run leave, without the messages that branch
                                                // sends.
                                                PartyManager.INSTANCE.leaveParty(targetUuid);
                                                target.m_213846_(Component.m_237113_("You have been kicked from " + source.m_7755_().getString() + "'s party.").m_130940_(ChatFormatting.RED));
                                                source.m_213846_(Component.m_237113_("You have kicked " + target.m_7755_().getString() + " from your party.").m_130940_(ChatFormatting.RED));
                                            } else {
                                                source.m_213846_(Component.m_237113_("You can only kick another member of your party.").m_130940_(ChatFormatting.RED));
                                            }
                                        } else {
                                            source.m_213846_(Component.m_237113_("You are not the party leader!").m_130940_(ChatFormatting.RED));
                                        }

                                    } else {
                                        source.m_213846_(Component.m_237113_("You are not in a party!").m_130940_(ChatFormatting.RED));
                                    }

                                    return 1;
                                }))
                )
        );
    }
}
