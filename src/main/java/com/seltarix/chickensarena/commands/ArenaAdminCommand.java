/*
 * Registers the operator-only /arenaadmin tree used to build arenas in game. create adds an empty
 * Arena to ArenaManager, optionally with a boss id; setspawn, setlobby and addmobspawn look an
 * arena up by id and store the block the running player stands on; list and remove read or change
 * ArenaManager's set. None of these handlers write the file themselves, so their changes reach
 * config/chickensarena_arenas.json only when save calls ArenaFileManager.saveArenas. A return of 0
 * marks a rejected request, such as a duplicate or unknown id.
 */
package com.seltarix.chickensarena.commands;

import com.seltarix.chickensarena.arena.Arena;
import com.seltarix.chickensarena.arena.ArenaFileManager;
import com.seltarix.chickensarena.gameplay.ArenaManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.registries.ForgeRegistries;

public class ArenaAdminCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The check sits on the root node, so it applies to every subcommand registered below it.
        dispatcher.register(Commands.m_82127_("arenaadmin")
                .requires(source -> source.m_6761_(2)) // OP only

                // ----------------------------------------------------------------
                // CREATE: Create a blank arena (/arenaadmin create my_arena)
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("create")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                .executes(context -> {
                                    // StringArgumentType.string() accepts a single word or a
                                    // quoted phrase, so a quoted id such as "big arena" is stored
                                    // with its space.
                                    String id = StringArgumentType.getString(context, "id");
                                    
                                    // 1. Check if it already exists
                                    if (ArenaManager.INSTANCE.getArena(id) != null) {
                                        // create replies through the command source rather than
                                        // through a player, so it does not depend on a player
                                        // running it.
                                        context.getSource().m_81352_(Component.m_237113_("Arena " + id + " already exists!"));
                                        // Returning 0 leaves the existing arena and its points
                                        // untouched.
                                        return 0;
                                    }
                                    
                                    // 2. Build the blank arena (no boss)
                                    Arena newArena = new Arena(id, null);
                                    
                                    // 3. Register it to the manager
                                    ArenaManager.INSTANCE.registerArena(newArena);
                                    // The id is echoed exactly as typed.
                                    context.getSource().m_288197_(() -> Component.m_237113_("§aCreated blank arena: " + id), false);
                                    // The new arena has no spawn, lobby or mob points yet; the set
                                    // commands below fill them in.
                                    return 1;
                                })
                                
                                // Optional: Let admins specify a boss immediately (/arenaadmin create my_arena minecraft:zombie)
                                .then(Commands.m_82129_("boss", ResourceLocationArgument.m_106984_())
                                    .suggests((context, builder) -> SharedSuggestionProvider.m_82926_(ForgeRegistries.ENTITY_TYPES.getKeys(), builder))
                                    .executes(context -> {
                                        // This executes runs instead of the one above when a boss
                                        // is given, so it repeats the id read and the duplicate
                                        // check.
                                        String id = StringArgumentType.getString(context, "id");
                                        // Suggestions list every registered entity type, but any
                                        // well-formed id is accepted and it is not checked against
                                        // the registry here.
                                        ResourceLocation bossLocation = ResourceLocationArgument.m_107011_(context, "boss");
                                        
                                        if (ArenaManager.INSTANCE.getArena(id) != null) {
                                            context.getSource().m_81352_(Component.m_237113_("Arena " + id + " already exists!"));
                                            return 0;
                                        }
                                        
                                        // The boss id is kept as typed, e.g. minecraft:zombie, and
                                        // saveArenas writes it in that string form.
                                        Arena newArena = new Arena(id, bossLocation);
                                        ArenaManager.INSTANCE.registerArena(newArena);
                                        // The boss shows in its namespace:path form, the same form
                                        // saved to the file.
                                        context.getSource().m_288197_(() -> Component.m_237113_("§aCreated arena: " + id + " with boss: " + bossLocation.toString()), false);
                                        return 1;
                                    })
                                )
                        )
                )

                // ----------------------------------------------------------------
                // SETSPAWN: Sets where the active party spawns to fight (/arenaadmin setspawn my_arena)
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("setspawn")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                .executes(context -> {
                                    // The stored position comes from this player, so the command
                                    // is meant to be run while standing at the spot.
                                    ServerPlayer player = context.getSource().m_81375_();
                                    String id = StringArgumentType.getString(context, "id");
                                    Arena arena = ArenaManager.INSTANCE.getArena(id);

                                    // An unknown id changes nothing and returns 0.
                                    if (arena == null) {
                                        player.m_213846_(Component.m_237113_("§cArena not found!"));
                                        return 0;
                                    }

                                    // Clamps the player's floating point location to a clean block grid
                                    BlockPos pos = player.m_20183_(); 

                                    // Replaces any earlier spawn, since an arena holds a single
                                    // player spawn.
                                    arena.setPlayerSpawn(pos);
                                    // Unlike create, replies go straight to the player, and
                                    // nothing is written to the file yet.
                                    player.m_213846_(Component.m_237113_("§aSet player spawn to your location for " + id));
                                    return 1;
                                })
                        )
                )

                // ----------------------------------------------------------------
                // SETLOBBY: Sets the waiting room where players chill before a match (/arenaadmin setlobby my_arena)
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("setlobby")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    String id = StringArgumentType.getString(context, "id");
                                    Arena arena = ArenaManager.INSTANCE.getArena(id);

                                    if (arena == null) {
                                        player.m_213846_(Component.m_237113_("§cArena not found!"));
                                        return 0;
                                    }

                                    BlockPos pos = player.m_20183_(); // Where you stand while running the command

                                    // As with the spawn, a second setlobby overwrites the first
                                    // point.
                                    arena.setLobbyPoint(pos);
                                    player.m_213846_(Component.m_237113_("§aSet lobby point to your location for " + id));
                                    return 1;
                                })
                        )
                )

                // ----------------------------------------------------------------
                // ADDMOBSPAWN: Adds a mob spawn point (/arenaadmin addmobspawn my_arena)
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("addmobspawn")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                .executes(context -> {
                                    ServerPlayer player = context.getSource().m_81375_();
                                    String id = StringArgumentType.getString(context, "id");
                                    Arena arena = ArenaManager.INSTANCE.getArena(id);

                                    if (arena == null) {
                                        player.m_213846_(Component.m_237113_("§cArena not found!"));
                                        return 0;
                                    }

                                    BlockPos pos = player.m_20183_();
                                    // Points accumulate: running the command from three spots
                                    // gives three spawns, and running it twice from one spot keeps
                                    // both entries.
                                    arena.addMobSpawn(pos);
                                    player.m_213846_(Component.m_237113_("§aAdded a mob spawn at your location for " + id));
                                    return 1;
                                })
                        )
                )

                // ----------------------------------------------------------------
                // SAVE: Forces the JSON file to update immediately
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("save")
                        .executes(context -> {
                            // saveArenas rewrites the whole file from memory, so this also records
                            // removals and position changes made since the last save.
                            if (ArenaFileManager.saveArenas()) {
                                context.getSource().m_288197_(() -> Component.m_237113_("§aSaved all arenas to config/chickensarena_arenas.json!"), true);
                            } else {
                                context.getSource().m_81352_(Component.m_237113_("Failed to save arenas to config/chickensarena_arenas.json!"));
                            }
                            // The result is 1 on both branches, so a failed write shows only
                            // through the error message.
                            return 1;
                        })
                )

                // ----------------------------------------------------------------
                // LIST: Prints all active arena IDs to the chat
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("list")
                        .executes(context -> {
                            // Unlike save, the reply goes to the player directly rather than
                            // through the command source.
                            ServerPlayer player = context.getSource().m_81375_();
                            // Ids are joined in the order getArenas returns them; with no arenas
                            // the reply is just "Arena list: ".
                            String arenaList = ArenaManager.INSTANCE.getArenas().stream()
                                    .map(Arena::getArenaId)
                                    .collect(Collectors.joining(", "));
                            
                            player.m_213846_(Component.m_237113_("Arena list: " + arenaList).m_130940_(ChatFormatting.GREEN));
                            return 1;
                        })
                )

                // ----------------------------------------------------------------
                // REMOVE: Deletes a specific arena ID
                // ----------------------------------------------------------------
                .then(Commands.m_82127_("remove")
                        .then(Commands.m_82129_("id", StringArgumentType.string())
                                .executes(context -> {
                                    String id = StringArgumentType.getString(context, "id");
                                    ServerPlayer player = context.getSource().m_81375_();

                                    // Nothing here checks that an arena with this id existed, so
                                    // the reply below is sent either way.
                                    ArenaManager.INSTANCE.deleteArena(id);
                                    
                                    player.m_213846_(Component.m_237113_("Deleted " + id));
                                    return 1;
                                })
                        )
                )
        );
    }
}
