// Stand-in for the Paper API.
package org.bukkit.inventory.meta;

import org.bukkit.*;

public interface SkullMeta extends ItemMeta {
	boolean setOwningPlayer(OfflinePlayer owner);
}
