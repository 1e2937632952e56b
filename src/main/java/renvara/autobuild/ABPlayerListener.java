/*
 * Bukkit listener with no event handlers; the constructor discards its plugin argument.
 */
package renvara.autobuild;

import org.bukkit.event.Listener;

public class ABPlayerListener implements Listener {

	public ABPlayerListener(AutoBuild autoBuild) {
	}

}
