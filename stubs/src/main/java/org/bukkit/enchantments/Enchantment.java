// Stand-in for the Paper API.
package org.bukkit.enchantments;

import java.util.*;
import org.bukkit.*;

public abstract class Enchantment {
	private static final Map<NamespacedKey, Enchantment> BY_KEY = new HashMap<>();
	public static final Enchantment SILK_TOUCH = of("silk_touch");
	private static Enchantment of(String name) {
		NamespacedKey key = NamespacedKey.minecraft(name);
		Enchantment e = new Enchantment() {
			public NamespacedKey getKey() { return key; }
		};
		BY_KEY.put(key, e);
		return e;
	}
	public abstract NamespacedKey getKey();
	/**
	 * Only SILK_TOUCH is registered, so any other key gives null, unlike Bukkit's registry of
	 * vanilla enchantments.
	 */
	@Deprecated
	public static Enchantment getByKey(NamespacedKey key) { return BY_KEY.get(key); }
}
