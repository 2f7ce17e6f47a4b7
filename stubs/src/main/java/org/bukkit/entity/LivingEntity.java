// Stand-in for the Paper API.
package org.bukkit.entity;

import java.util.*;
import org.bukkit.potion.*;

public interface LivingEntity extends Entity {
	void setHealth(double health);
	Player getKiller();
	void setKiller(Player killer);
	boolean addPotionEffect(PotionEffect effect);
	void removePotionEffect(PotionEffectType type);
	boolean hasPotionEffect(PotionEffectType type);
}
