// Stand-in for the Paper API.
package org.bukkit.command;

import org.bukkit.plugin.*;

public final class PluginCommand extends Command {
	private final Plugin owningPlugin;
	private CommandExecutor executor;
	private TabCompleter completer;
	/**
	 * Here the executor stays null and the usage is "/" plus the name, but Bukkit's PluginCommand
	 * defaults the executor to the owning plugin and the usage to an empty string.
	 */
	protected PluginCommand(String name, Plugin owner) {
		super(name);
		owningPlugin = owner;
	}
	public Plugin getPlugin() { return owningPlugin; }
	public CommandExecutor getExecutor() { return executor; }
	public void setExecutor(CommandExecutor executor) { this.executor = executor; }
	public TabCompleter getTabCompleter() { return completer; }
	public void setTabCompleter(TabCompleter completer) { this.completer = completer; }
}
