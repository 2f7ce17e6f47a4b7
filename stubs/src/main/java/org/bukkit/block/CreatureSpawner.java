// Stand-in for the Paper API.
package org.bukkit.block;

import org.bukkit.entity.*;

public interface CreatureSpawner extends BlockState {
	EntityType getSpawnedType();
	void setSpawnedType(EntityType creatureType);
}
