// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;

/** Fired when an entity takes lethal damage; cancelled, the entity dies. */
public class EntityResurrectEvent {

	private final LivingEntity entity;
	private boolean cancelled;

	public EntityResurrectEvent(LivingEntity entity) {
		this.entity = entity;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
