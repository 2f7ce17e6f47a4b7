// Stand-in for the Paper API, host side: a sender keeping its messages.
package standin;

import java.util.*;
import net.kyori.adventure.text.*;
import net.kyori.adventure.text.serializer.plain.*;
import org.bukkit.command.*;

public abstract class StandInSender implements CommandSender {
	private final List<Component> messages = new ArrayList<>();
	private final Map<String, Boolean> permissions = new HashMap<>();
	boolean op;
	public void sendMessage(Component m) { messages.add(m); }
	public void sendMessage(String m) { sendMessage(Component.text(m)); }
	public void setOp(boolean op) { this.op = op; }
	/**
	 * Unset permissions fall back to op, ignoring registered defaults, unlike Bukkit.
	 */
	public boolean hasPermission(String p) { return permissions.getOrDefault(p, op); }
	public void setPermission(String p, boolean value) { permissions.put(p, value); }
	public List<String> plainMessages() { return messages.stream().map(PlainTextComponentSerializer.plainText()::serialize).toList(); }
	public void clearMessages() { messages.clear(); }
}
