// Stand-in for the Paper API.
package org.bukkit.persistence;

public interface PersistentDataAdapterContext {}
