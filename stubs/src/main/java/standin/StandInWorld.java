// Stand-in for the Paper API, host side: the world.
package standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.*;

public class StandInWorld implements World {
	private final String name;
	final Map<List<Integer>, Material> types = new HashMap<>();
	final Map<List<Integer>, EntityType> spawners = new HashMap<>();
	final List<Entity> entities = new ArrayList<>();
	StandInWorld(String name) { this.name = name; }
	public String getName() { return name; }
	/**
	 * Always gives this fixed point, while Bukkit gives the world's configured spawn location.
	 */
	public Location getSpawnLocation() { return new Location(this, 0.5, 64, 0.5); }
	public Block getBlockAt(int x, int y, int z) { return new StandInBlock(this, x, y, z); }
	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
	public Entity spawnEntity(Location l, EntityType type) { return spawnEntity(l, type, SpawnReason.CUSTOM); }
	// The entity joins the world only after a CreatureSpawnEvent that nobody cancelled.
	public Entity spawnEntity(Location l, EntityType type, SpawnReason reason) {
		if (!type.isAlive() || type == EntityType.PLAYER) throw new IllegalArgumentException("Cannot spawn " + type);
		StandInLiving e = new StandInLiving(UUID.randomUUID(), type, l);
		CreatureSpawnEvent event = new CreatureSpawnEvent(e, reason);
		Bukkit.getPluginManager().callEvent(event);
		if (event.isCancelled()) e.remove();
		else entities.add(e);
		return e;
	}
	public Item dropItemNaturally(Location l, ItemStack item) {
		Item i = new StandInEntity.StandInItem(l, item);
		entities.add(i);
		return i;
	}
	public List<Entity> getEntities() { return new ArrayList<>(entities); }
	public List<LivingEntity> getLivingEntities() { return entities.stream().filter(LivingEntity.class::isInstance).map(LivingEntity.class::cast).toList(); }
	public Collection<Entity> getNearbyEntities(Location l, double x, double y, double z) {
		// Tests only each entity's position against the box, while Bukkit tests each entity's
		// bounding box for overlap.
		return entities.stream().filter(e -> Math.abs(e.getLocation().getX() - l.getX()) <= x && Math.abs(e.getLocation().getY() - l.getY()) <= y && Math.abs(e.getLocation().getZ() - l.getZ()) <= z).toList();
	}
}
