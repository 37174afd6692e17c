// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends LivingEntity {

	PlayerInventory getInventory();

	int getStatistic(Statistic statistic, Material material);

	void playSound(Location location, Sound sound, float volume, float pitch);
}
