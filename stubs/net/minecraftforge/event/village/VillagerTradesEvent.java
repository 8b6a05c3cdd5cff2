// Stand-in for Forge's VillagerTradesEvent (not the real class): a profession's trade listings by level, changeable in place.
package net.minecraftforge.event.village;

import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraftforge.eventbus.api.Event;

public class VillagerTradesEvent extends Event {
    private final Map<Integer, List<VillagerTrades.ItemListing>> trades;

    public VillagerTradesEvent(Map<Integer, List<VillagerTrades.ItemListing>> trades) { this.trades = trades; }

    public Map<Integer, List<VillagerTrades.ItemListing>> getTrades() { return trades; }
}
