// Stand-in for the Paper API.
package org.bukkit.persistence;

import java.util.*;
import org.bukkit.*;

public interface PersistentDataContainer {
	<P, C> void set(NamespacedKey key, PersistentDataType<P, C> type, C value);
	<P, C> boolean has(NamespacedKey key, PersistentDataType<P, C> type);
	<P, C> C get(NamespacedKey key, PersistentDataType<P, C> type);
	Set<NamespacedKey> getKeys();
	void remove(NamespacedKey key);
	boolean isEmpty();
}
