// Stand-in for the Paper API.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SKELETON, ITEM, PLAYER;
	public boolean isAlive() { return this != ITEM; }
}
