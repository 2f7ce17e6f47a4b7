// Stand-in for the Paper API.
package org.bukkit.event.block;

import java.util.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class BlockDispenseLootEvent extends BlockEvent implements Cancellable {
	private final Player player;
	private List<ItemStack> dispensedLoot;
	private boolean cancelled;
	public BlockDispenseLootEvent(Player player, Block theBlock, List<ItemStack> dispensedLoot) {
		super(theBlock);
		this.player = player;
		this.dispensedLoot = dispensedLoot;
	}
	public Player getPlayer() { return player; }
	public List<ItemStack> getDispensedLoot() { return dispensedLoot; }
	public void setDispensedLoot(List<ItemStack> dispensedLoot) { this.dispensedLoot = dispensedLoot; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
