// Stand-in for the host (Minecraft): a mod's network payload.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
