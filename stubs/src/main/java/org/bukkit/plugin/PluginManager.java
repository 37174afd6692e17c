// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {

	/** Delivers each later event to the listener's @EventHandler methods whose parameter type matches. */
	void registerEvents(Listener listener, Plugin plugin);
}
