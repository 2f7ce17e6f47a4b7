// Stand-in for the Paper API.
package org.bukkit.command;

import net.kyori.adventure.audience.*;

public interface CommandSender extends Audience {
	void sendMessage(String message);
	String getName();
	boolean isOp();
	void setOp(boolean value);
	boolean hasPermission(String name);
}
