// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.event.entity;

public class EntityDamageEvent {

	public enum DamageCause {
		BLOCK_EXPLOSION, CONTACT, CRAMMING, CUSTOM, DRAGON_BREATH, DROWNING, ENTITY_ATTACK, ENTITY_EXPLOSION,
		ENTITY_SWEEP_ATTACK, FALL, FALLING_BLOCK, FIRE, FIRE_TICK, FLY_INTO_WALL, HOT_FLOOR, LAVA, LIGHTNING, MAGIC,
		POISON, PROJECTILE, STARVATION, SUFFOCATION, THORNS, VOID, WITHER
	}

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause) {
		this.cause = cause;
	}

	public DamageCause getCause() {
		return cause;
	}
}
