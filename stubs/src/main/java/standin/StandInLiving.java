// Stand-in for the Paper API, host side: living entities.
package standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityPotionEffectEvent.*;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public class StandInLiving extends StandInEntity implements LivingEntity {
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private double health = 20;
	private Player killer;
	StandInLiving(UUID id, EntityType type, Location loc) { super(id, type, loc); }
	// Reaching 0 fires EntityDeathEvent (PlayerDeathEvent for a player) and drops its drops; a mob is then removed.
	public void setHealth(double h) {
		// Takes any value, while the server throws IllegalArgumentException below 0 or above the
		// maximum health.
		boolean dies = health > 0 && h <= 0;
		health = h;
		if (!dies) return;
		// The drop list starts empty here, while the server fills it with the entity's loot.
		EntityDeathEvent e = this instanceof Player p ? new PlayerDeathEvent(p, new ArrayList<>(), 0, null) : new EntityDeathEvent(this, new ArrayList<>(), 0);
		Bukkit.getPluginManager().callEvent(e);
		for (ItemStack i : e.getDrops()) getWorld().dropItemNaturally(loc, i);
		if (!(this instanceof Player)) remove();
	}
	public boolean isDead() { return health <= 0 || super.isDead(); }
	public Player getKiller() { return killer; }
	public void setKiller(Player killer) { this.killer = killer; }
	public boolean addPotionEffect(PotionEffect effect) { return change(effects.get(effect.getType()), effect); }
	public void removePotionEffect(PotionEffectType type) {
		if (effects.containsKey(type)) change(effects.get(type), null);
	}
	private boolean change(PotionEffect old, PotionEffect now) {
		EntityPotionEffectEvent e = new EntityPotionEffectEvent(this, old, now, Cause.PLUGIN, now == null ? Action.REMOVED : old == null ? Action.ADDED : Action.CHANGED, true);
		Bukkit.getPluginManager().callEvent(e);
		if (e.isCancelled()) return false;
		if (now == null) effects.remove(old.getType());
		else effects.put(now.getType(), now);
		return true;
	}
	public boolean hasPotionEffect(PotionEffectType type) { return effects.containsKey(type); }
}
