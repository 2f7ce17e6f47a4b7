// Stand-in for the Paper API.
package org.bukkit.configuration.serialization;

import java.util.*;

public interface ConfigurationSerializable {
	Map<String, Object> serialize();
}
