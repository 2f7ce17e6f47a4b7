// Stand-in for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private boolean cancelled;
	public InventoryClickEvent(InventoryView view, int rawSlot) {
		super(view);
		this.rawSlot = rawSlot;
	}
	public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
	public int getRawSlot() { return rawSlot; }
	/**
	 * A plain offset here; Bukkit remaps a player inventory's hotbar to 0–8.
	 */
	public int getSlot() {
		int top = getInventory().getSize();
		return rawSlot < top ? rawSlot : rawSlot - top;
	}
	public ItemStack getCurrentItem() {
		Inventory i = rawSlot < getInventory().getSize() ? getInventory() : transaction.getBottomInventory();
		return rawSlot < 0 || getSlot() >= i.getSize() ? null : i.getItem(getSlot());
	}
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
