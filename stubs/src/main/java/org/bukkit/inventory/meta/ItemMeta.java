// Stand-in for the Paper API.
package org.bukkit.inventory.meta;

import java.util.*;
import net.kyori.adventure.text.*;
import org.bukkit.configuration.serialization.*;
import org.bukkit.enchantments.*;
import org.bukkit.persistence.*;

public interface ItemMeta extends Cloneable, ConfigurationSerializable, PersistentDataHolder {
	Component displayName();
	void displayName(Component displayName);
	List<Component> lore();
	void lore(List<? extends Component> lore);
	boolean hasEnchant(Enchantment ench);
	boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction);
	ItemMeta clone();
}
