// Stand-in for the Paper API.
package org.bukkit.potion;

public abstract class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType() {}, REGENERATION = new PotionEffectType() {}, INVISIBILITY = new PotionEffectType() {};
}
