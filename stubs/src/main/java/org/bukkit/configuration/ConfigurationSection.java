// Stand-in for the Paper API.
package org.bukkit.configuration;

import java.util.*;
import org.bukkit.inventory.*;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
	boolean contains(String path);
	Object get(String path);
	Object get(String path, Object def);
	void set(String path, Object value);
	ConfigurationSection createSection(String path);
	ConfigurationSection getConfigurationSection(String path);
	String getString(String path);
	String getString(String path, String def);
	int getInt(String path);
	int getInt(String path, int def);
	long getLong(String path);
	long getLong(String path, long def);
	double getDouble(String path);
	double getDouble(String path, double def);
	boolean getBoolean(String path);
	boolean getBoolean(String path, boolean def);
	List<?> getList(String path);
	List<String> getStringList(String path);
	ItemStack getItemStack(String path);
}
