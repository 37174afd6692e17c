// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {

	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, DamageCause cause) {
		super(cause);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
