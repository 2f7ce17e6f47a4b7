// Stand-in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
	private boolean cancelled;
	/**
	 * The cause and damage are dropped, but Bukkit keeps them for getCause and getDamage.
	 */
	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) { super(damagee); }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public enum DamageCause { ENTITY_ATTACK, PROJECTILE }
}
