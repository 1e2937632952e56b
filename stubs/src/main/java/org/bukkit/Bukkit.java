// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit;

public class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}

	/** Whether this is a server thread, the only one that may change the world. */
	public static boolean isPrimaryThread() {
		return Thread.currentThread().getName().equals("Server thread");
	}
}
