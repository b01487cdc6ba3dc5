// Stand-in for the host (Superb Warfare): asks the server to move the sender to a seat.
package com.atsuishio.superbwarfare.network.message.send;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record ChangeVehicleSeatMessage(int index) implements CustomPacketPayload {
}
