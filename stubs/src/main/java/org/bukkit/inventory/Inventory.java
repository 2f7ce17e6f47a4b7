// Stand-in for the Paper API.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;

public interface Inventory {
	int getSize();
	ItemStack getItem(int index);
	void setItem(int index, ItemStack item);
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	ItemStack[] getContents();
	void clear();
	boolean contains(Material material);
}
