// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit.scheduler;

import java.util.concurrent.Executor;

/** Runs plug-ins' tasks on the server thread. */
public class BukkitScheduler {

	private final Executor serverThread;

	public BukkitScheduler(Executor serverThread) {
		this.serverThread = serverThread;
	}

	public void scheduleSyncDelayedTask(Object plugin, Runnable task) {
		serverThread.execute(task);
	}
}
