/*
 * Passes a chat message straight to the player's own sendMessage, adding nothing.
 */
package renvara.autobuild;

import org.bukkit.entity.Player;

public class ChatFixUtil {

	public static void sendMessage(Player player, String message) {
		player.sendMessage(message);
	}
}
