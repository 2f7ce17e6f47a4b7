// Stand-in for the Paper API.
package org.bukkit.event.inventory;

import org.bukkit.inventory.*;
import org.bukkit.inventory.view.*;

public class PrepareAnvilEvent extends InventoryEvent {
	private ItemStack result;
	public PrepareAnvilEvent(AnvilView inventory, ItemStack result) {
		super(inventory);
		this.result = result;
	}
	public AnvilInventory getInventory() { return (AnvilInventory) super.getInventory(); }
	public AnvilView getView() { return (AnvilView) super.getView(); }
	public ItemStack getResult() { return result; }
	public void setResult(ItemStack result) { this.result = result; }
}
