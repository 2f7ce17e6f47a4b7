// Stand-in for the Paper API.
package org.bukkit.command;

import net.kyori.adventure.audience.*;

public interface CommandSender extends Audience {
	void sendMessage(String message);
	String getName();
	void setOp(boolean value);
	boolean hasPermission(String name);
}
