// Stand-in for the Paper API.
package org.bukkit.inventory;

import net.kyori.adventure.text.*;
import org.bukkit.entity.*;

public interface InventoryView {
	Inventory getTopInventory();
	Inventory getBottomInventory();
	HumanEntity getPlayer();
	Component title();
}
