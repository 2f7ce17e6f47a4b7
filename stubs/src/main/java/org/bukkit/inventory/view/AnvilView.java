// Stand-in for the Paper API.
package org.bukkit.inventory.view;

import org.bukkit.inventory.*;

public interface AnvilView extends InventoryView {
	int getRepairCost();
	void setRepairCost(int cost);
}
