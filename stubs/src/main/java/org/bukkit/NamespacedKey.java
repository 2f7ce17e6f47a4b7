// Stand-in for the Paper API.
package org.bukkit;

import java.util.*;
import org.bukkit.plugin.*;

public final class NamespacedKey {
	private final String namespace, key;
	public NamespacedKey(String namespace, String key) {
		if (!namespace.matches("[a-z0-9._-]+") || !key.matches("[a-z0-9/._-]+")) throw new IllegalArgumentException("Invalid key " + namespace + ":" + key);
		this.namespace = namespace;
		this.key = key;
	}
	public NamespacedKey(Plugin plugin, String key) { this(plugin.getName().toLowerCase(Locale.ROOT), key.toLowerCase(Locale.ROOT)); }
	public static NamespacedKey minecraft(String key) { return new NamespacedKey("minecraft", key); }
	/**
	 * Invalid input throws here, and so does ":x"; Bukkit's fromString returns null for invalid
	 * input and reads ":x" as minecraft:x.
	 */
	public static NamespacedKey fromString(String s) {
		int i = s.indexOf(':');
		return i < 0 ? minecraft(s) : new NamespacedKey(s.substring(0, i), s.substring(i + 1));
	}
	public String getKey() { return key; }
	public boolean equals(Object o) { return o instanceof NamespacedKey k && namespace.equals(k.namespace) && key.equals(k.key); }
	public int hashCode() { return toString().hashCode(); }
	public String toString() { return namespace + ":" + key; }
}
