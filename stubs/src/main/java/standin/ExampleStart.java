// Stand-in for the Paper API, host side: an example start, "<joueur> /<commande> [args]" per line.
package standin;

import java.io.*;
import java.nio.charset.*;
import java.util.*;
import org.bukkit.plugin.java.*;

public class ExampleStart {
	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer();
		JavaPlugin plugin = server.load(new File(args.length > 0 ? args[0] : "run"));
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		Map<String, StandInPlayer> players = new LinkedHashMap<>();
		for (String line; (line = in.readLine()) != null; ) {
			String[] p = line.trim().split(" +", 2);
			if (p.length < 2 || !p[1].startsWith("/")) continue;
			StandInPlayer player = players.get(p[0]);
			if (player == null || !player.isOnline()) players.put(p[0], player = server.join(p[0]));
			server.dispatchCommand(player, p[1].substring(1));
			for (StandInPlayer x : players.values()) {
				for (String m : x.plainMessages()) out.println("[" + x.getName() + "] " + m);
				x.clearMessages();
			}
		}
		server.disable(plugin);
	}
}
