// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.inventory;

public interface PlayerInventory {

	ItemStack getItemInMainHand();

	ItemStack getItemInOffHand();
}
