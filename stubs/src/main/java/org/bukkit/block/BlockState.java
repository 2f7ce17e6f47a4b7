// Stand-in for the Paper API.
package org.bukkit.block;

import org.bukkit.*;

public interface BlockState {
	Material getType();
	Block getBlock();
	boolean update();
	boolean update(boolean force);
}
