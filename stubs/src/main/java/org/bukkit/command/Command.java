// Stand-in for the Paper API.
package org.bukkit.command;

public abstract class Command {
	private final String name;
	private String usageMessage, permission;
	protected Command(String name) { this.name = name; usageMessage = "/" + name; }
	public String getName() { return name; }
	public String getUsage() { return usageMessage; }
	public String getPermission() { return permission; }
	public void setPermission(String permission) { this.permission = permission; }
	public Command setUsage(String usage) {
		// Null is kept here; Bukkit stores empty text.
		usageMessage = usage;
		return this;
	}
}
