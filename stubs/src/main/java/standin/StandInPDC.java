// Stand-in for the Paper API, host side: persistent data.
package standin;

import java.util.*;
import org.bukkit.*;
import org.bukkit.persistence.*;

public class StandInPDC implements PersistentDataContainer {
	private final Map<NamespacedKey, Object> map = new LinkedHashMap<>();
	public <P, C> void set(NamespacedKey k, PersistentDataType<P, C> t, C v) { map.put(k, t.toPrimitive(v, null)); }
	public <P, C> boolean has(NamespacedKey k, PersistentDataType<P, C> t) { return t.getPrimitiveType().isInstance(map.get(k)); }
	/**
	 * A value stored under another type fails here with ClassCastException, while Bukkit throws
	 * IllegalArgumentException.
	 */
	public <P, C> C get(NamespacedKey k, PersistentDataType<P, C> t) { return map.containsKey(k) ? t.fromPrimitive(t.getPrimitiveType().cast(map.get(k)), null) : null; }
	public Set<NamespacedKey> getKeys() { return new LinkedHashSet<>(map.keySet()); }
	public void remove(NamespacedKey k) { map.remove(k); }
	public boolean isEmpty() { return map.isEmpty(); }
	public boolean equals(Object o) { return o instanceof StandInPDC p && map.equals(p.map); }
	public int hashCode() { return map.hashCode(); }
	// Values are saved as "<I|L|S>:<value>" so Integer and Long stay apart in YAML.
	Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<>();
		map.forEach((k, v) -> m.put(k.toString(), v.getClass().getSimpleName().charAt(0) + ":" + v));
		return m;
	}
	void load(Map<?, ?> m) {
		m.forEach((k, v) -> {
			String s = v.toString(), x = s.substring(2);
			map.put(NamespacedKey.fromString(k.toString()), s.charAt(0) == 'I' ? Integer.valueOf(x) : s.charAt(0) == 'L' ? (Object) Long.valueOf(x) : x);
		});
	}
}
