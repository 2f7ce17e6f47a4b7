// Stand-in for the Paper API.
package org.bukkit.potion;

public final class PotionEffect {
	private final PotionEffectType type;
	private final int duration, amplifier;
	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
		this.amplifier = amplifier;
	}
	public PotionEffectType getType() { return type; }
	public int getDuration() { return duration; }
	public PotionEffect withDuration(int duration) { return new PotionEffect(type, duration, amplifier); }
}
