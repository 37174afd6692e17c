// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit;

public enum Statistic {
	USE_ITEM
}
