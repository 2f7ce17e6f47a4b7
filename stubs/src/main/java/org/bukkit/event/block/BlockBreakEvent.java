// Stand-in for the Paper API.
package org.bukkit.event.block;

import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class BlockBreakEvent extends BlockEvent implements Cancellable {
	private final Player player;
	private boolean cancelled;
	private int exp;
	public BlockBreakEvent(Block theBlock, Player player) {
		super(theBlock);
		this.player = player;
	}
	public Player getPlayer() { return player; }
	public void setExpToDrop(int exp) { this.exp = exp; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
