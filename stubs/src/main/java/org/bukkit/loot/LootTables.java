// Stand-in for the Paper API.
package org.bukkit.loot;

import java.util.*;
import org.bukkit.*;

public enum LootTables {
	END_CITY_TREASURE, SIMPLE_DUNGEON;
	private final NamespacedKey key = NamespacedKey.minecraft("chests/" + name().toLowerCase(Locale.ROOT));
	/**
	 * Key only; Paper returns the server's real table.
	 */
	private final LootTable table = () -> key;
	public NamespacedKey getKey() { return key; }
	public LootTable getLootTable() { return table; }
}
