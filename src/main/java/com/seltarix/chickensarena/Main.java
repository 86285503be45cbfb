package com.seltarix.chickensarena;

import com.seltarix.chickensarena.arena.ArenaFileManager;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * This id must match MOD_ID and the modid in CommandRegistry's subscriber annotation.
 */
@Mod("chickensarena")
public class Main {
    public static final String MOD_ID = "chickensarena";

    public Main() {
        FMLJavaModLoadingContext.get().getModEventBus();

        // Register the configuration spec!
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ArenaConfig.SPEC);

        // Registering this instance puts onServerStart on the Forge bus, so saved arenas are read
        // from disk each time a server starts.
        MinecraftForge.EVENT_BUS.register(this);
    }

    // Listen for when the server actually starts up
    @SubscribeEvent
    public void onServerStart(ServerStartingEvent event) {
        // Tell the FileManager to look in the /config/ folder and rebuild our arenas
        ArenaFileManager.loadArenas();
    }
}
