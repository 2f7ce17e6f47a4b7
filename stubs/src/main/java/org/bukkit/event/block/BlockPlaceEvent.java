// Stand-in for the Paper API.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private final ItemStack itemInHand;
	private final Player player;
	private boolean cancelled;
	/**
	 * This stub drops replacedBlockState, placedAgainst and canBuild, which Bukkit keeps for
	 * getBlockReplacedState, getBlockAgainst and canBuild.
	 */
	public BlockPlaceEvent(Block placedBlock, BlockState replacedBlockState, Block placedAgainst, ItemStack itemInHand, Player thePlayer, boolean canBuild) {
		super(placedBlock);
		this.itemInHand = itemInHand;
		player = thePlayer;
	}
	public Player getPlayer() { return player; }
	public Block getBlockPlaced() { return block; }
	public ItemStack getItemInHand() { return itemInHand; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
