// Stand-in for the Paper API.
package org.bukkit.entity;

import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.persistence.*;

public interface Entity extends CommandSender, PersistentDataHolder {
	UUID getUniqueId();
	EntityType getType();
	Location getLocation();
	World getWorld();
	BlockFace getFacing();
	boolean teleport(Location location);
	void remove();
	boolean isDead();
	boolean isValid();
	List<Entity> getNearbyEntities(double x, double y, double z);
	Component customName();
	void customName(Component customName);
	void setCustomNameVisible(boolean flag);
}
