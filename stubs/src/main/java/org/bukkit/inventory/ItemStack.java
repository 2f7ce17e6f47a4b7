// Stand-in for the Paper API.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.*;
import org.bukkit.configuration.serialization.*;
import org.bukkit.enchantments.*;
import org.bukkit.inventory.meta.*;
import standin.*;

public class ItemStack implements Cloneable, ConfigurationSerializable {
	private Material type;
	private int amount;
	private StandInMeta meta;
	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}
	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public int getMaxStackSize() { return type.getMaxStackSize(); }
	public boolean isEmpty() { return type.isAir() || amount <= 0; }
	public ItemMeta getItemMeta() { return type.isAir() ? null : meta != null ? meta.clone() : StandInMeta.of(type); }
	/**
	 * Always returns true and takes any meta, whereas Bukkit returns false when the meta cannot
	 * apply to this item's type.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : (StandInMeta) itemMeta.clone();
		return true;
	}
	public boolean containsEnchantment(Enchantment ench) { return meta != null && meta.hasEnchant(ench); }
	public void addUnsafeEnchantment(Enchantment ench, int level) {
		ItemMeta m = getItemMeta();
		m.addEnchant(ench, level, true);
		setItemMeta(m);
	}
	public boolean isSimilar(ItemStack o) { return o != null && o.type == type && Objects.equals(getItemMeta(), o.getItemMeta()); }
	public boolean equals(Object o) { return o instanceof ItemStack i && isSimilar(i) && i.amount == amount; }
	public int hashCode() { return Objects.hash(type, amount); }
	public ItemStack clone() {
		ItemStack i = new ItemStack(type, amount);
		i.meta = meta == null ? null : meta.clone();
		return i;
	}
	public Map<String, Object> serialize() {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("type", type.name());
		if (amount != 1) m.put("amount", amount);
		if (meta != null) m.put("meta", meta.serialize());
		return m;
	}
	public static ItemStack deserialize(Map<String, Object> args) {
		ItemStack i = new ItemStack(Material.valueOf((String) args.get("type")), args.get("amount") instanceof Number n ? n.intValue() : 1);
		if (args.get("meta") instanceof Map<?, ?> m && i.getItemMeta() instanceof StandInMeta sm) i.meta = sm.load(m);
		return i;
	}
}
