/*
 * Runs during client setup on the mod bus: it adds the seat-change key mapping, then pairs each
 * vehicle entity type with a renderer constructor.
 */
package net.torrenix.sbwaddon;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

/**
 * Client-only subscriber on the mod bus. Dedicated servers never load these handlers.
 */
@EventBusSubscriber(modid = "sbwaddon", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class SBWAdvancedWarfareClient {

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        // The seat-change key from Ah64ApacheClientControls must be registered here to work.
        event.register(Ah64ApacheClientControls.CHANGE_SEAT);
    }

    /**
     * The game calls each constructor with a renderer context when it builds entity renderers.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(ModEntities.ADVANCED_TANK.get(), AdvancedTankRenderer::new);
        // Both tank types share AdvancedTankRenderer::new, so each gets its own instance of the
        // same renderer class.
        event.registerEntityRenderer(ModEntities.NUCLEAR_ADVANCED_TANK.get(), AdvancedTankRenderer::new);
        event.registerEntityRenderer(ModEntities.B29.get(), B29Renderer::new);
        event.registerEntityRenderer(ModEntities.F_22.get(), F22Renderer::new);
        event.registerEntityRenderer(ModEntities.AH_64_APACHE.get(), Ah64ApacheRenderer::new);
        event.registerEntityRenderer(ModEntities.USS_INDEPENDENCE.get(), USSIndependenceRenderer::new);
        // The CRAM has its own renderer class, even though the ship model also turns side CRAM
        // bones.
        event.registerEntityRenderer(ModEntities.CRAM.get(), CramRenderer::new);
    }
}
