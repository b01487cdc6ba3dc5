// Stand-in for the host (Minecraft): the running server; only its identity matters here.
package net.minecraft.server;

public class MinecraftServer {
}
