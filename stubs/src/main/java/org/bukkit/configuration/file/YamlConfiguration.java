// Stand-in for the Paper API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.logging.*;
import org.bukkit.configuration.*;
import org.bukkit.configuration.serialization.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {
	public String saveToString() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return getKeys(false).isEmpty() ? "" : new Yaml(o).dump(out(this));
	}
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			if (new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8)) instanceof Map<?, ?> m)
				for (var e : m.entrySet()) c.set(String.valueOf(e.getKey()), in(e.getValue()));
		} catch (Exception e) {
			Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, e);
		}
		return c;
	}
	private static Object out(Object v) {
		Map<Object, Object> m = new LinkedHashMap<>();
		if (v instanceof ConfigurationSection s) for (String k : s.getKeys(false)) m.put(k, out(s.get(k)));
		else if (v instanceof ConfigurationSerializable s) {
			m.put("==", v.getClass().getName());
			s.serialize().forEach((k, x) -> m.put(k, out(x)));
		} else if (v instanceof Map<?, ?> x) x.forEach((k, y) -> m.put(k, out(y)));
		else if (v instanceof Collection<?> l) return new ArrayList<>(l.stream().map(YamlConfiguration::out).toList());
		else return v;
		return m;
	}
	private static Object in(Object v) throws ReflectiveOperationException {
		if (v instanceof List<?> l) {
			List<Object> r = new ArrayList<>();
			for (Object o : l) r.add(in(o));
			return r;
		}
		if (!(v instanceof Map<?, ?> m)) return v;
		Map<String, Object> r = new LinkedHashMap<>();
		for (var e : m.entrySet()) r.put(String.valueOf(e.getKey()), in(e.getValue()));
		Object type = r.remove("==");
		// The "==" type is resolved only through Class.forName and a static deserialize(Map),
		// while Bukkit's ConfigurationSerialization also accepts registered aliases, valueOf(Map)
		// and a Map constructor.
		return type == null ? r : Class.forName((String) type).getMethod("deserialize", Map.class).invoke(null, r);
	}
}
