// Stand-in for the Paper API.
package org.bukkit.entity;

import org.bukkit.inventory.*;

public interface Item extends Entity {
	ItemStack getItemStack();
}
