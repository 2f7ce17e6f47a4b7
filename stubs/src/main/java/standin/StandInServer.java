// Stand-in for the Paper API, host side: the server.
package standin;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;
import java.util.logging.*;
import net.kyori.adventure.text.*;
import net.kyori.adventure.text.format.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.yaml.snakeyaml.*;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	public record Boot(Server server, String name, File dataFolder, Map<String, PluginCommand> commands) {}
	public static Boot boot;
	private record Handler(Plugin plugin, Listener listener, Method method, EventHandler info) {}
	private final StandInWorld world = new StandInWorld("world");
	private final List<StandInPlayer> online = new ArrayList<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private final StandInConsole console = new StandInConsole();
	private long now;
	public StandInServer() { Bukkit.setServer(this); }
	@SuppressWarnings("unchecked")
	public JavaPlugin load(File dataFolder) {
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			Map<String, Object> yml = new Yaml().load(in);
			boot = new Boot(this, (String) yml.get("name"), dataFolder, new HashMap<>());
			JavaPlugin p = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
			Constructor<PluginCommand> make = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
			make.setAccessible(true);
			// Only each command's usage and permission are read; the server also applies the
			// aliases, description and permission-message given in plugin.yml.
			for (var e : ((Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of())).entrySet()) {
				Map<String, Object> d = e.getValue() == null ? Map.of() : e.getValue();
				PluginCommand c = make.newInstance(e.getKey(), p);
				if (d.get("usage") != null) c.setUsage(d.get("usage").toString());
				c.setPermission((String) d.get("permission"));
				boot.commands().put(e.getKey().toLowerCase(Locale.ROOT), c);
			}
			commands.putAll(boot.commands());
			p.onEnable();
			return p;
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load plugin.yml", e);
		}
	}
	public void disable(JavaPlugin p) {
		p.onDisable();
		for (Task t : new ArrayList<>(tasks)) if (t.owner == p) t.cancel();
		handlers.removeIf(h -> h.plugin == p);
		commands.values().removeIf(c -> c.getPlugin() == p);
	}
	// Permissions are granted before PlayerJoinEvent, as a permission plugin does at login.
	public StandInPlayer join(String name, String... permissions) {
		StandInPlayer p = new StandInPlayer(this, name, world.getSpawnLocation());
		for (String perm : permissions) p.setPermission(perm, true);
		online.add(p);
		world.entities.add(p);
		callEvent(new PlayerJoinEvent(p, null));
		return p;
	}
	public void quit(Player player) {
		StandInPlayer p = (StandInPlayer) player;
		if (!p.online) return;
		callEvent(new PlayerQuitEvent(p, null));
		online.remove(p);
		p.online = false;
		p.remove();
	}
	public boolean dispatchCommand(CommandSender sender, String line) {
		// Fires PlayerCommandPreprocessEvent for a player, which the server's dispatchCommand does
		// not; there the event comes only from a command the player types.
		if (sender instanceof Player p) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, "/" + line);
			callEvent(e);
			if (e.isCancelled()) return true;
			line = e.getMessage().substring(1);
		}
		String[] a = line.split(" ");
		PluginCommand c = commands.get(a[0].toLowerCase(Locale.ROOT));
		if (c == null) sender.sendMessage(Component.text("Unknown command: " + a[0], NamedTextColor.RED));
		else if (c.getPermission() != null && !sender.hasPermission(c.getPermission())) sender.sendMessage(Component.text("Tu n'as pas la permission.", NamedTextColor.RED));
		else if (c.getExecutor() == null || !c.getExecutor().onCommand(sender, c, a[0], Arrays.copyOfRange(a, 1, a.length)))
			for (String u : c.getUsage().replace("<command>", a[0]).split("\n")) sender.sendMessage(u);
		return c != null;
	}
	public List<String> tabComplete(CommandSender sender, String line) {
		String[] a = line.split(" ", -1);
		PluginCommand c = commands.get(a[0].toLowerCase(Locale.ROOT));
		if (c == null || c.getTabCompleter() == null || c.getPermission() != null && !sender.hasPermission(c.getPermission())) return List.of();
		List<String> r = c.getTabCompleter().onTabComplete(sender, c, a[0], Arrays.copyOfRange(a, 1, a.length));
		return r == null ? List.of() : r;
	}
	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			now++;
			for (Task t : new ArrayList<>(tasks)) if (!t.cancelled && t.next <= now) {
				if (t.period > 0) t.next += t.period;
				else tasks.remove(t);
				t.run.run();
			}
		}
	}
	public InventoryClickEvent click(Player player, int rawSlot) {
		InventoryClickEvent e = new InventoryClickEvent(player.getOpenInventory(), rawSlot);
		callEvent(e);
		return e;
	}
	// Opens an anvil holding the two items, fires PrepareAnvilEvent and puts its result in slot 2 if it costs levels.
	public PrepareAnvilEvent prepareAnvil(Player player, ItemStack first, ItemStack second) {
		StandInInventory.Anvil anvil = new StandInInventory.Anvil(first, second);
		PrepareAnvilEvent e = new PrepareAnvilEvent(new StandInInventory.Repair(player.openInventory(anvil)), null);
		callEvent(e);
		if (e.getView().getRepairCost() > 0) anvil.setItem(2, e.getResult());
		return e;
	}
	public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online); }
	public Player getPlayer(UUID id) {
		for (Player p : online) if (p.getUniqueId().equals(id)) return p;
		return null;
	}
	public Player getPlayerExact(String name) {
		for (Player p : online) if (p.getName().equalsIgnoreCase(name)) return p;
		return null;
	}
	public World getWorld(String name) { return world.getName().equals(name) ? world : null; }
	public List<World> getWorlds() { return List.of(world); }
	public Inventory createInventory(InventoryHolder owner, int size, Component title) {
		if (size < 9 || size > 54 || size % 9 != 0) throw new IllegalArgumentException("Bad inventory size " + size);
		return new StandInInventory(size, title);
	}
	public PluginManager getPluginManager() { return this; }
	public BukkitScheduler getScheduler() { return this; }
	public StandInConsole getConsoleSender() { return console; }
	public Logger getLogger() { return Logger.getLogger("Minecraft"); }
	public void registerEvents(Listener listener, Plugin plugin) {
		Set<Method> ms = new LinkedHashSet<>(List.of(listener.getClass().getMethods()));
		ms.addAll(List.of(listener.getClass().getDeclaredMethods()));
		for (Method m : ms) {
			EventHandler info = m.getAnnotation(EventHandler.class);
			if (info == null || m.isBridge() || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
			m.setAccessible(true);
			handlers.add(new Handler(plugin, listener, m, info));
		}
	}
	public List<Listener> listeners() { return handlers.stream().map(Handler::listener).distinct().toList(); }
	// A handler's exception reaches the caller (a real server would only log it), so tests see it.
	public void callEvent(Event event) {
		List<Handler> hs = new ArrayList<>(handlers);
		hs.sort(Comparator.comparing((Handler h) -> h.info.priority()));
		for (Handler h : hs) {
			if (!h.method.getParameterTypes()[0].isInstance(event) || h.info.ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (ReflectiveOperationException e) {
				StandInServer.<RuntimeException>rethrow(e instanceof InvocationTargetException i ? i.getCause() : e);
			}
		}
	}
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void rethrow(Throwable t) throws T { throw (T) t; }
	private BukkitTask schedule(Plugin p, Runnable r, long delay, long period) {
		Task t = new Task(p, r, now + Math.max(1, delay), period);
		tasks.add(t);
		return t;
	}
	public BukkitTask runTask(Plugin p, Runnable r) { return schedule(p, r, 0, 0); }
	public BukkitTask runTaskLater(Plugin p, Runnable r, long delay) { return schedule(p, r, delay, 0); }
	public BukkitTask runTaskTimer(Plugin p, Runnable r, long delay, long period) { return schedule(p, r, delay, Math.max(1, period)); }
	/**
	 * Runs on the ticking thread like any other timer, while Bukkit runs an asynchronous task off
	 * the main thread.
	 */
	public BukkitTask runTaskTimerAsynchronously(Plugin p, Runnable r, long delay, long period) { return runTaskTimer(p, r, delay, period); }
	private final class Task implements BukkitTask {
		final Plugin owner;
		final Runnable run;
		final long period;
		long next;
		boolean cancelled;
		Task(Plugin owner, Runnable run, long next, long period) {
			this.owner = owner;
			this.run = run;
			this.next = next;
			this.period = period;
		}
		public boolean isCancelled() { return cancelled; }
		public void cancel() {
			cancelled = true;
			tasks.remove(this);
		}
	}
}
