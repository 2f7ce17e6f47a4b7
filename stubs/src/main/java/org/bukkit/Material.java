// Stand-in for the Paper API.
package org.bukkit;

import java.util.*;

public enum Material {
	AIR(0.0), STONE(1.5), BEDROCK(-1.0), SPAWNER(5.0), CHEST(2.5), TNT(0.0), LEVER(0.5), IRON_DOOR(5.0),
	BARRIER(-1.0), PLAYER_HEAD(1.0), SKELETON_SKULL(1.0), HEAVY_CORE(10.0), RED_BED(0.2, 1),
	WHITE_BANNER(1.0, 16), IRON_INGOT, COAL, DIAMOND, EMERALD, NETHER_STAR, BOOK, CLOCK, ARROW,
	COOKED_BEEF(true), WRITABLE_BOOK(1), ENCHANTED_BOOK(1), BOW(1), MACE(1), DIAMOND_SWORD(1), IRON_SWORD(1),
	IRON_PICKAXE(1), DIAMOND_PICKAXE(1);
	private double hardness = Double.NaN;
	private int maxStack = 64;
	private boolean edible;
	Material() {}
	Material(int maxStack) { this.maxStack = maxStack; }
	Material(boolean edible) { this.edible = edible; }
	Material(double hardness) { this.hardness = hardness; }
	Material(double hardness, int maxStack) { this.hardness = hardness; this.maxStack = maxStack; }
	public boolean isBlock() { return !Double.isNaN(hardness); }
	public boolean isEdible() { return edible; }
	public boolean isAir() { return this == AIR; }
	public int getMaxStackSize() { return maxStack; }
	public float getHardness() {
		if (!isBlock()) throw new IllegalArgumentException(this + " isn't a block");
		return (float) hardness;
	}
	/**
	 * Hyphens become underscores here, but Bukkit's matchMaterial strips non-word characters
	 * instead, so "red-bed" finds RED_BED here and nothing in Bukkit.
	 */
	public static Material matchMaterial(String name) {
		String n = name.trim().toUpperCase(Locale.ROOT).replaceFirst("^MINECRAFT:", "").replaceAll("[\\s-]+", "_");
		for (Material m : values()) if (m.name().equals(n)) return m;
		return null;
	}
}
