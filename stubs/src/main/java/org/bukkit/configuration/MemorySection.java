// Stand-in for the Paper API.
package org.bukkit.configuration;

import java.util.*;
import org.bukkit.inventory.*;

/**
 * This stub has no default values and always uses '.' as the path separator, while Bukkit's
 * MemorySection falls back to the root's defaults and takes its separator from options.
 */
public class MemorySection implements ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();
	protected MemorySection() {}
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		map.forEach((k, v) -> {
			keys.add(k);
			if (deep && v instanceof ConfigurationSection s) for (String c : s.getKeys(true)) keys.add(k + "." + c);
		});
		return keys;
	}
	public boolean contains(String path) { return get(path) != null; }
	public Object get(String path) { return get(path, null); }
	/**
	 * An empty path gives def here, while Bukkit returns the section itself.
	 */
	public Object get(String path, Object def) {
		int i = path.indexOf('.');
		Object v = map.get(i < 0 ? path : path.substring(0, i));
		if (i >= 0) return v instanceof ConfigurationSection s ? s.get(path.substring(i + 1), def) : def;
		return v == null ? def : v;
	}
	public void set(String path, Object value) {
		int i = path.indexOf('.');
		if (i >= 0) {
			ConfigurationSection s = getConfigurationSection(path.substring(0, i));
			if (s == null && value == null) return;
			(s == null ? createSection(path.substring(0, i)) : s).set(path.substring(i + 1), value);
		} else if (value == null) map.remove(path);
		else if (value instanceof Map<?, ?> m) {
			// A Map value becomes a nested section here, with keys run through String.valueOf, but
			// Bukkit's set stores the Map as given.
			ConfigurationSection s = createSection(path);
			m.forEach((k, v) -> s.set(String.valueOf(k), v));
		} else map.put(path, value);
	}
	public ConfigurationSection createSection(String path) {
		MemorySection s = new MemorySection();
		set(path, s);
		return s;
	}
	public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection s ? s : null; }
	public String getString(String path) { return getString(path, null); }
	public String getString(String path, String def) {
		Object v = get(path);
		return v == null || v instanceof ConfigurationSection ? def : v.toString();
	}
	public int getInt(String path) { return getInt(path, 0); }
	public int getInt(String path, int def) { return get(path) instanceof Number n ? n.intValue() : def; }
	public long getLong(String path) { return getLong(path, 0); }
	public long getLong(String path, long def) { return get(path) instanceof Number n ? n.longValue() : def; }
	public double getDouble(String path) { return getDouble(path, 0); }
	public double getDouble(String path, double def) { return get(path) instanceof Number n ? n.doubleValue() : def; }
	public boolean getBoolean(String path) { return getBoolean(path, false); }
	public boolean getBoolean(String path, boolean def) { return get(path) instanceof Boolean b ? b : def; }
	public List<?> getList(String path) { return get(path) instanceof List<?> l ? l : null; }
	public List<String> getStringList(String path) {
		List<String> out = new ArrayList<>();
		List<?> l = getList(path);
		if (l != null) for (Object o : l) if (o instanceof String || o instanceof Number || o instanceof Boolean) out.add(o.toString());
		return out;
	}
	public ItemStack getItemStack(String path) { return get(path) instanceof ItemStack i ? i : null; }
}
