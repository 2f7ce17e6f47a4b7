// Stand-in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class CreatureSpawnEvent extends EntityEvent implements Cancellable {
	private final SpawnReason spawnReason;
	private boolean cancelled;
	public CreatureSpawnEvent(LivingEntity spawnee, SpawnReason spawnReason) {
		super(spawnee);
		this.spawnReason = spawnReason;
	}
	public LivingEntity getEntity() { return (LivingEntity) entity; }
	public Location getLocation() { return entity.getLocation(); }
	public SpawnReason getSpawnReason() { return spawnReason; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	/**
	 * Only three reasons exist here, while Bukkit's SpawnReason has many more, such as
	 * SPAWNER_EGG.
	 */
	public enum SpawnReason { NATURAL, SPAWNER, CUSTOM }
}
