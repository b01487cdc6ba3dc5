package net.mcreator.hwarfare;

import java.util.ArrayList;
import java.util.List;

import net.mcreator.hwarfare.init.HwarfareModBlocks;
import net.mcreator.hwarfare.init.HwarfareModItems;
import net.mcreator.hwarfare.init.HwarfareModSounds;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The hwarfare mod. Its registers join the mod bus here; work queued with queueServerWork runs at
 * the end of the server tick it falls due on.
 */
@Mod(HwarfareMod.MODID)
@EventBusSubscriber(modid = HwarfareMod.MODID)
public class HwarfareMod {
	public static final String MODID = "hwarfare";
	private static final List<QueuedWork> WORK_QUEUE = new ArrayList<>();

	public HwarfareMod(IEventBus modEventBus) {
		HwarfareModBlocks.REGISTRY.register(modEventBus);
		HwarfareModItems.REGISTRY.register(modEventBus);
		HwarfareModSounds.REGISTRY.register(modEventBus);
	}

	/** Runs the work that many server ticks from now. Work queued while work runs waits for a later tick. */
	public static void queueServerWork(int ticks, Runnable work) {
		WORK_QUEUE.add(new QueuedWork(work, ticks));
	}

	@SubscribeEvent
	public static void runDueWork(ServerTickEvent.Post event) {
		List<QueuedWork> due = new ArrayList<>();
		for (QueuedWork work : WORK_QUEUE) {
			if (--work.ticksLeft <= 0)
				due.add(work);
		}
		WORK_QUEUE.removeAll(due);
		due.forEach(work -> work.action.run());
	}

	private static final class QueuedWork {
		private final Runnable action;
		private int ticksLeft;

		private QueuedWork(Runnable action, int ticksLeft) {
			this.action = action;
			this.ticksLeft = ticksLeft;
		}
	}
}
