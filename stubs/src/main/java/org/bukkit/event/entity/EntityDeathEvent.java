// Stand-in for the Paper API.
package org.bukkit.event.entity;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class EntityDeathEvent extends EntityEvent {
	private final List<ItemStack> drops;
	/**
	 * The droppedExp value is dropped, but Bukkit keeps it for getDroppedExp.
	 */
	public EntityDeathEvent(LivingEntity entity, List<ItemStack> drops, int droppedExp) {
		super(entity);
		this.drops = drops;
	}
	public LivingEntity getEntity() { return (LivingEntity) entity; }
	public List<ItemStack> getDrops() { return drops; }
}
