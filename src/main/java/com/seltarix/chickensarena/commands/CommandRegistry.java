/*
 * Hooks the party, arena and admin command trees into the dispatcher whenever Forge fires
 * RegisterCommandsEvent; the annotation subscribes this static handler on the Forge bus, so no
 * instance is needed.
 */
package com.seltarix.chickensarena.commands;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "chickensarena", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class CommandRegistry {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Register party commands
        PartyCommand.register(event.getDispatcher());
        
        // Register arena commands
        ArenaCommand.register(event.getDispatcher());
        ArenaAdminCommand.register(event.getDispatcher());
    }
}
