// Stand-in for the Paper API, host side: blocks and block states.
package standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

record StandInBlock(StandInWorld getWorld, int getX, int getY, int getZ) implements Block {
	private List<Integer> key() { return List.of(getX, getY, getZ); }
	public Material getType() { return getWorld.types.getOrDefault(key(), Material.AIR); }
	public void setType(Material type) {
		getWorld.spawners.remove(key());
		if (type.isAir()) getWorld.types.remove(key());
		else getWorld.types.put(key(), type);
	}
	public Location getLocation() { return new Location(getWorld, getX, getY, getZ); }
	public Block getRelative(int x, int y, int z) { return getWorld.getBlockAt(getX + x, getY + y, getZ + z); }
	public Block getRelative(BlockFace f) { return getRelative(f.getModX(), f.getModY(), f.getModZ()); }
	/**
	 * Drops one item of the block's own type whatever the tool is, while the server rolls the
	 * block's loot table with the tool: stone gives cobblestone, and nothing without a pickaxe.
	 */
	public boolean breakNaturally(ItemStack tool) {
		Material m = getType();
		// Like the server, it breaks even an unbreakable block such as bedrock.
		if (m.isAir()) return false;
		setType(Material.AIR);
		// A spawner's loot table is empty: it drops nothing, even with Silk Touch.
		if (m != Material.SPAWNER) getWorld.dropItemNaturally(getLocation().add(0.5, 0.5, 0.5), new ItemStack(m));
		return true;
	}
	public BlockState getState() { return getType() == Material.SPAWNER ? new Spawner(this) : new State(this); }
	static class State implements BlockState {
		final StandInBlock block;
		private final Material type;
		State(StandInBlock b) {
			block = b;
			type = b.getType();
		}
		public Material getType() { return type; }
		public Block getBlock() { return block; }
		public boolean update() { return update(false); }
		public boolean update(boolean force) {
			if (!force && block.getType() != type) return false;
			block.setType(type);
			return true;
		}
	}
	static class Spawner extends State implements CreatureSpawner {
		private EntityType spawned;
		Spawner(StandInBlock b) {
			super(b);
			spawned = b.getWorld.spawners.get(b.key());
		}
		public EntityType getSpawnedType() { return spawned; }
		public void setSpawnedType(EntityType t) { spawned = t; }
		public boolean update(boolean force) {
			if (!super.update(force)) return false;
			if (spawned != null) block.getWorld.spawners.put(block.key(), spawned);
			return true;
		}
	}
}
