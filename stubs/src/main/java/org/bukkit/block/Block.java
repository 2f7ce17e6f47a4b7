// Stand-in for the Paper API.
package org.bukkit.block;

import org.bukkit.*;
import org.bukkit.inventory.*;

public interface Block {
	Material getType();
	void setType(Material type);
	World getWorld();
	Location getLocation();
	int getX();
	int getY();
	int getZ();
	Block getRelative(int modX, int modY, int modZ);
	Block getRelative(BlockFace face);
	boolean breakNaturally(ItemStack tool);
	BlockState getState();
}
