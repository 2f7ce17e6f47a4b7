// Stand-in for the Paper API.
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class PlayerItemBreakEvent extends PlayerEvent {
	private final ItemStack brokenItem;
	public PlayerItemBreakEvent(Player player, ItemStack brokenItem) {
		super(player);
		this.brokenItem = brokenItem;
	}
	public ItemStack getBrokenItem() { return brokenItem; }
}
