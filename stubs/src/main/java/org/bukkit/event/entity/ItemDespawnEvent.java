// Stand-in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class ItemDespawnEvent extends EntityEvent implements Cancellable {
	private boolean cancelled;
	/**
	 * The loc value is dropped, but Bukkit returns it from getLocation.
	 */
	public ItemDespawnEvent(Item despawnee, Location loc) { super(despawnee); }
	public Item getEntity() { return (Item) entity; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
