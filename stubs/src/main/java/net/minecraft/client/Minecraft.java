// Stand-in for the host (Minecraft): the client, with its local player and open screen.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Object screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
