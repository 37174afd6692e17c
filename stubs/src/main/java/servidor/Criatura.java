// Stand-in for a Minecraft server (stubs/), not the real one: an entity of the console host.
package servidor;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;

public class Criatura implements LivingEntity {

	private final String nombre;
	private final Location lugar;
	private EntityDamageEvent ultimoDaño;

	public Criatura(String nombre, Location lugar) {
		this.nombre = nombre;
		this.lugar = lugar;
	}

	@Override
	public String getName() {
		return nombre;
	}

	@Override
	public Location getLocation() {
		return lugar;
	}

	@Override
	public EntityDamageEvent getLastDamageCause() {
		return ultimoDaño;
	}

	public void setLastDamageCause(EntityDamageEvent evento) {
		ultimoDaño = evento;
	}

	/** A creature reads no chat. */
	@Override
	public void sendMessage(String mensaje) {
	}
}
