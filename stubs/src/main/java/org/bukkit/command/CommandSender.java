// A stand-in for the Bukkit server (the host program), not the real one: only what AutoBuild calls.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);
}
