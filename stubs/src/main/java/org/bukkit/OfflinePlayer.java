// Stand-in for the Paper API.
package org.bukkit;

import java.util.*;

public interface OfflinePlayer {
	UUID getUniqueId();
	String getName();
	boolean isOnline();
}
