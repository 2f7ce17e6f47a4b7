// Stand-in for the Paper API.
package org.bukkit.entity;

import org.bukkit.inventory.*;

public interface HumanEntity extends LivingEntity, InventoryHolder {
	PlayerInventory getInventory();
	InventoryView openInventory(Inventory inventory);
	void closeInventory();
	InventoryView getOpenInventory();
}
