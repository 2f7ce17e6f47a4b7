// Stand-in for the Paper API.
package org.bukkit.potion;

public final class PotionEffect {
	private final PotionEffectType type;
	/**
	 * Duration and amplifier are ignored here, while Bukkit keeps them.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
	}
	public PotionEffectType getType() { return type; }
}
