// Stand-in for the host (Minecraft): keeps chunks loaded by tickets; every chunk stays loaded here.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public class DistanceManager {
    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
    }
}
