// Stand-in for the Paper API.
package org.bukkit.loot;

import org.bukkit.*;

public interface LootTable {
	NamespacedKey getKey();
}
