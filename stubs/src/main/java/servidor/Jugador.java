// Stand-in for a Minecraft server (stubs/), not the real one: a player of the console host, who is
// also its own inventory. What it is sent and the sounds it hears are printed with its name in front.
package servidor;

import java.io.PrintStream;
import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Jugador extends Criatura implements Player, PlayerInventory {

	private final Material manoPrincipal;
	private final Material manoSecundaria;
	/** The USE_ITEM statistic, the only one kept: how often each item was used. */
	private final Map<Material, Integer> usos = new EnumMap<>(Material.class);
	private final PrintStream salida;

	/** mano is "main" or "off" for the hand holding a totem; anything else leaves both empty. */
	public Jugador(String nombre, Location lugar, String mano, PrintStream salida) {
		super(nombre, lugar);
		manoPrincipal = mano.equals("main") ? Material.TOTEM_OF_UNDYING : Material.AIR;
		manoSecundaria = mano.equals("off") ? Material.TOTEM_OF_UNDYING : Material.AIR;
		this.salida = salida;
	}

	public boolean tieneTotem() {
		return manoPrincipal == Material.TOTEM_OF_UNDYING || manoSecundaria == Material.TOTEM_OF_UNDYING;
	}

	public void usar(Material material) {
		usos.merge(material, 1, Integer::sum);
	}

	@Override
	public PlayerInventory getInventory() {
		return this;
	}

	@Override
	public ItemStack getItemInMainHand() {
		return new ItemStack(manoPrincipal);
	}

	@Override
	public ItemStack getItemInOffHand() {
		return new ItemStack(manoSecundaria);
	}

	@Override
	public int getStatistic(Statistic statistic, Material material) {
		return usos.getOrDefault(material, 0);
	}

	@Override
	public void sendMessage(String mensaje) {
		salida.println("[" + getName() + "] " + mensaje);
	}

	@Override
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		salida.println("[" + getName() + "] sonido " + sound);
	}
}
