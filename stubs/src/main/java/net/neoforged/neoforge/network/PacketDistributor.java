// Stand-in for the host (NeoForge): sends payloads; a sent payload is printed.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import standin.Out;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        Out.print("packet to server: " + payload);
    }
}
