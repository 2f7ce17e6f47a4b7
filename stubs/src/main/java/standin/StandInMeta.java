// Stand-in for the Paper API, host side: item meta.
package standin;

import java.util.*;
import net.kyori.adventure.text.*;
import net.kyori.adventure.text.serializer.gson.*;
import org.bukkit.*;
import org.bukkit.enchantments.*;
import org.bukkit.inventory.meta.*;
import org.bukkit.persistence.*;

public class StandInMeta implements ItemMeta {
	private static final GsonComponentSerializer JSON = GsonComponentSerializer.gson();
	private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
	private final StandInPDC data = new StandInPDC();
	private Component name;
	private List<Component> lore;
	OfflinePlayer owner;
	public static StandInMeta of(Material type) { return type == Material.PLAYER_HEAD ? new Skull() : new StandInMeta(); }
	public Component displayName() { return name; }
	public void displayName(Component c) { name = c; }
	public List<Component> lore() { return lore == null ? null : new ArrayList<>(lore); }
	public void lore(List<? extends Component> l) { lore = l == null || l.isEmpty() ? null : List.copyOf(l); }
	public boolean hasEnchant(Enchantment e) { return enchants.containsKey(e); }
	/**
	 * The level limit is never checked, so ignoreLevelRestriction has no effect; Bukkit refuses a
	 * level above the enchantment's maximum when it is false.
	 */
	public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) { return !Objects.equals(enchants.put(e, level), level); }
	public PersistentDataContainer getPersistentDataContainer() { return data; }
	public StandInMeta clone() {
		StandInMeta m = this instanceof Skull ? new Skull() : new StandInMeta();
		m.owner = owner;
		return m.load(serialize());
	}
	public boolean equals(Object o) { return o instanceof StandInMeta m && m.getClass() == getClass() && serialize().equals(m.serialize()) && Objects.equals(owner, m.owner); }
	public int hashCode() { return serialize().hashCode(); }
	public Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<>(), e = new LinkedHashMap<>();
		if (name != null) m.put("display-name", JSON.serialize(name));
		if (lore != null) m.put("lore", lore.stream().map(JSON::serialize).toList());
		enchants.forEach((k, v) -> e.put(k.getKey().toString(), v));
		if (!e.isEmpty()) m.put("enchants", e);
		if (!data.isEmpty()) m.put("pdc", data.serialize());
		return m;
	}
	public StandInMeta load(Map<?, ?> m) {
		if (m.get("display-name") instanceof String s) name = JSON.deserialize(s);
		if (m.get("lore") instanceof List<?> l) lore = l.stream().map(o -> JSON.deserialize(o.toString())).toList();
		if (m.get("enchants") instanceof Map<?, ?> e) e.forEach((k, v) -> enchants.put(Enchantment.getByKey(NamespacedKey.fromString(k.toString())), ((Number) v).intValue()));
		if (m.get("pdc") instanceof Map<?, ?> p) data.load(p);
		return this;
	}
	static class Skull extends StandInMeta implements SkullMeta {
		public boolean setOwningPlayer(OfflinePlayer p) {
			owner = p;
			return true;
		}
	}
}
