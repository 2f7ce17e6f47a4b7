// Stand-in for the Paper API.
package org.bukkit.event.world;

import java.util.*;
import org.bukkit.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;
import org.bukkit.loot.*;

public class LootGenerateEvent extends Event implements Cancellable {
	private final World world;
	private final LootTable lootTable;
	private final List<ItemStack> loot;
	private boolean cancelled;
	public LootGenerateEvent(World world, LootTable lootTable, List<ItemStack> items) {
		this.world = world;
		this.lootTable = lootTable;
		loot = new ArrayList<>(items);
	}
	public World getWorld() { return world; }
	public LootTable getLootTable() { return lootTable; }
	public List<ItemStack> getLoot() { return loot; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
