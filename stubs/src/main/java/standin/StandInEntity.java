// Stand-in for the Paper API, host side: entities.
package standin;

import java.util.*;
import net.kyori.adventure.text.*;
import net.kyori.adventure.text.serializer.plain.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.persistence.*;

public class StandInEntity extends StandInSender implements Entity {
	private final UUID id;
	private final EntityType type;
	private final PersistentDataContainer data = new StandInPDC();
	private Component customName;
	private boolean nameVisible, removed;
	Location loc;
	StandInEntity(UUID id, EntityType type, Location loc) {
		this.id = id;
		this.type = type;
		this.loc = loc.clone();
	}
	StandInWorld world() { return (StandInWorld) loc.getWorld(); }
	public UUID getUniqueId() { return id; }
	public EntityType getType() { return type; }
	public Location getLocation() { return loc.clone(); }
	public World getWorld() { return loc.getWorld(); }
	public BlockFace getFacing() { return new BlockFace[] {BlockFace.SOUTH, BlockFace.WEST, BlockFace.NORTH, BlockFace.EAST}[Math.floorMod(Math.round(loc.getYaw() / 90), 4)]; }
	public boolean teleport(Location to) {
		boolean in = world().entities.remove(this);
		loc = to.clone();
		if (in) world().entities.add(this);
		return true;
	}
	public void remove() {
		removed = true;
		world().entities.remove(this);
	}
	public boolean isDead() { return removed; }
	public boolean isValid() { return !isDead() && world().entities.contains(this); }
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> r = new ArrayList<>(world().getNearbyEntities(loc, x, y, z));
		r.remove(this);
		return r;
	}
	public Component customName() { return customName; }
	public void customName(Component name) { customName = name; }
	public void setCustomNameVisible(boolean flag) { nameVisible = flag; }
	public PersistentDataContainer getPersistentDataContainer() { return data; }
	/**
	 * Without a custom name this gives the type name with one capital, so CAVE_SPIDER becomes
	 * "Cave_spider", while the server gives the entity's translated name, "Cave Spider".
	 */
	public String getName() { return customName != null ? PlainTextComponentSerializer.plainText().serialize(customName) : type.name().charAt(0) + type.name().substring(1).toLowerCase(Locale.ROOT); }
	static class StandInItem extends StandInEntity implements Item {
		private final ItemStack stack;
		StandInItem(Location loc, ItemStack stack) {
			super(UUID.randomUUID(), EntityType.ITEM, loc);
			this.stack = stack.clone();
		}
		public ItemStack getItemStack() { return stack.clone(); }
	}
}
