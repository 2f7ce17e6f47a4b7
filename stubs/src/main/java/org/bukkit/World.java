// Stand-in for the Paper API.
package org.bukkit;

import java.util.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.inventory.*;

public interface World {
	String getName();
	Location getSpawnLocation();
	Block getBlockAt(int x, int y, int z);
	Block getBlockAt(Location location);
	Entity spawnEntity(Location location, EntityType type);
	Entity spawnEntity(Location loc, EntityType type, CreatureSpawnEvent.SpawnReason reason);
	Item dropItemNaturally(Location location, ItemStack item);
	List<Entity> getEntities();
	List<LivingEntity> getLivingEntities();
	Collection<Entity> getNearbyEntities(Location location, double x, double y, double z);
}
