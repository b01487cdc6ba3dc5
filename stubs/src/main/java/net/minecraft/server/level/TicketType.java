// Stand-in for the host (Minecraft): a kind of chunk ticket.
package net.minecraft.server.level;

import net.minecraft.world.level.ChunkPos;

public class TicketType<T> {
    public static final TicketType<ChunkPos> UNKNOWN = new TicketType<>();
}
