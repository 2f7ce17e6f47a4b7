// Stand-in for the Paper API, host side: the console.
package standin;

import org.bukkit.command.*;

public class StandInConsole extends StandInSender implements ConsoleCommandSender {
	StandInConsole() { op = true; }
	public String getName() { return "CONSOLE"; }
}
