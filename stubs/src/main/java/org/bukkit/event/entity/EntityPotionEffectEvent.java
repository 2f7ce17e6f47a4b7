// Stand-in for the Paper API.
package org.bukkit.event.entity;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.potion.*;

public class EntityPotionEffectEvent extends EntityEvent implements Cancellable {
	private final PotionEffect oldEffect, newEffect;
	private boolean cancelled;
	/**
	 * This stub drops cause, action and override, which Bukkit keeps for getCause, getAction and
	 * isOverride.
	 */
	public EntityPotionEffectEvent(LivingEntity livingEntity, PotionEffect oldEffect, PotionEffect newEffect, Cause cause, Action action, boolean override) {
		super(livingEntity);
		this.oldEffect = oldEffect;
		this.newEffect = newEffect;
	}
	public LivingEntity getEntity() { return (LivingEntity) entity; }
	public PotionEffectType getModifiedType() { return (oldEffect != null ? oldEffect : newEffect).getType(); }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
	public enum Action { ADDED, CHANGED, CLEARED, REMOVED }
	public enum Cause { EXPIRATION, PLUGIN }
}
