// Stand-in for the Paper API.
package org.bukkit.scheduler;

import org.bukkit.plugin.*;

public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;
	public synchronized void cancel() {
		if (task == null) throw new IllegalStateException("Not scheduled yet");
		task.cancel();
	}
	public synchronized BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
		if (task != null) throw new IllegalStateException("Already scheduled");
		return task = plugin.getServer().getScheduler().runTaskTimer(plugin, this, delay, period);
	}
}
