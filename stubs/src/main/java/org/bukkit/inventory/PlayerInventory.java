// Stand-in for the Paper API.
package org.bukkit.inventory;

import org.bukkit.entity.*;

public interface PlayerInventory extends Inventory {
	ItemStack getItemInMainHand();
	void setItemInMainHand(ItemStack item);
}
