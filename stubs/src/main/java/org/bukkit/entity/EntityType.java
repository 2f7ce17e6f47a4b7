// Stand-in for the Paper API.
package org.bukkit.entity;

public enum EntityType {
	ZOMBIE, SKELETON, CREEPER, SPIDER, COW, PIG, SHEEP, CHICKEN, ITEM, PLAYER;
	public boolean isAlive() { return this != ITEM; }
}
