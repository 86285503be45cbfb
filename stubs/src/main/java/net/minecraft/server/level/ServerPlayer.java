// Stand-in for Minecraft's online player (the server is served by no registry): what the player is
// told is printed on the console, behind the player's name.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import java.util.UUID;

public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID id, String name) {
        super(level, id, name);
    }

    @Override
    public void m_213846_(Component message) {
        System.out.println("[" + m_7755_().getString() + "] " + message.getString());
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }
}
