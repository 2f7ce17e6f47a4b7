// Stand-in for the Paper API.
package org.bukkit.potion;

public abstract class PotionEffectType {
	public static final PotionEffectType INVISIBILITY = new PotionEffectType() {};
}
