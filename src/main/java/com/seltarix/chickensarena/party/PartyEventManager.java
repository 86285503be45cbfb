/*
 * Registers on the Forge event bus so that a player who logs out leaves any party they are in,
 * which can promote a new leader or disband the party.
 */
package com.seltarix.chickensarena.party;

import java.util.UUID;

import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "chickensarena", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PartyEventManager {
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerUuid = event.getEntity().m_20148_();
        PartyManager.INSTANCE.leaveParty(playerUuid);
    }
}
