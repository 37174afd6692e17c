/*
 * Listens for resurrections and, when the resurrecting player holds a totem of undying in either
 * hand, sends a configurable chat announcement and a totem sound to every online player. When the
 * config enables failing, one random number from 0 to 99 decides whether the resurrection is
 * cancelled. It does this by comparing the number with a threshold picked from the configured
 * percentage. The announcement template is filled with the player's name, totem use count, block
 * coordinates and a Spanish label for the last damage cause from causadeDaño, then followed by a
 * fail or no-fail template. Configuration is fetched from the plugin on each event rather than
 * cached here.
 */
package me.brirorix;

import java.util.Objects;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.Statistic;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityResurrectEvent;

/**
 * Holds only the plugin reference; everything about a single resurrection lives in local variables
 * of onResurrect, so separate events share no data.
 */
public class TotemFail implements Listener {
	


	/**
	 * Plugin that owns the loaded configuration; onResurrect reads its config on every event.
	 */
	private totemannouncerx plugin;
	
	public TotemFail(totemannouncerx plugin) {
		this.plugin = plugin;
	}
	
	
	
	
	
	/**
	 * Maps the event's damage cause to the Spanish label that fills the -cause- placeholder; it
	 * reads nothing but the event passed in.
	 */
	public static String causadeDaño(EntityDamageEvent e) {
        // Returned unchanged for any cause that no case below matches.
        String cause = "Desconocida";
        switch (e.getCause()) {
        case BLOCK_EXPLOSION:
            cause = "Explosión";
            break;
        case CONTACT:
            cause = "Contacto";
            break;
        case CRAMMING:
            cause = "Cramming";
            break;
        case DRAGON_BREATH:
            cause = "Aliento del dragon";
            break;
        case DROWNING:
            cause = "Ahogado";
            break;
        case ENTITY_ATTACK:
        case ENTITY_SWEEP_ATTACK:
            // Only the entity-to-entity subtype exposes a damager; its name is followed by the §7
            // formatting code, and an attack event without a damager is labelled as a falling
            // block.
            if (e instanceof EntityDamageByEntityEvent)
                cause = "Entidad (" +((EntityDamageByEntityEvent) e).getDamager().getName() + "§7)";
            else
                cause = "Caída de un bloque";
            break;
        case ENTITY_EXPLOSION:
            // An entity explosion whose event carries no damager keeps the default label.
            if (e instanceof EntityDamageByEntityEvent)
                cause = "Entidad (" +((EntityDamageByEntityEvent) e).getDamager().getName() + "§7)";
            break;
        case FALLING_BLOCK:
            cause = "Caída de un bloque";
            break;
        case FALL:
            cause = "Caída";
            break;
        case FIRE:
            cause = "Fuego";
            break;
        case FIRE_TICK:
            cause = "Tick del Fuego";
            break;
        case FLY_INTO_WALL:
            cause = "Volar en la pared";
            break;
        case HOT_FLOOR:
            cause = "Piso en llamas";
            break;
        case LAVA:
            cause = "Lava";
            break;
        case LIGHTNING:
            cause = "Rayo";
            break;
        case MAGIC:
            cause = "Magia";
            break;
        case POISON:
            cause = "Envenenado";
            break;
        case PROJECTILE:
            cause = "Proyectil";
            break;
        case STARVATION:
            cause = "Hambre";
            break;
        case SUFFOCATION:
            cause = "Sofocación";
            break;
        case THORNS:
            cause = "Espinado";
            break;
        case VOID:
            cause = "Vacio";
            break;
        case WITHER:
            cause = "Efecto Wither";
            break;
    }
    return cause;
	}
	
	
	
	
	
	
	/**
	 * Runs on each resurrection attempt; for a player with no totem in either hand every loop pass
	 * is skipped, so nothing is sent and the event is left as it came.
	 */
	@EventHandler
	public void onResurrect(EntityResurrectEvent e) {
		
		// The event fires for every living entity; only players are handled
		if (!(e.getEntity() instanceof Player)) {
			return;
		}
		
		Player p = (Player) e.getEntity();
		
		
		
		// Fetched once per event; each key below is still looked up again for every recipient
		// inside the loop.
		FileConfiguration config = plugin.getConfig();
		
		
		// If failing is on but the percentage key is absent, the string comparisons on it below
		// throw a NullPointerException.
		String totemAnnounceKey = "Config.totem-announce";
		String totemFailKey = "Config.totem-fail";
		String probabilityKey = "Config.probability";
		// Appended after the announcement: the no-fail template when the resurrection goes ahead,
		// the fail template when it is cancelled.
		String noFailKey = "Config.no-fail";
		String failKey = "Config.fail";
		
		
		// Fills the -player- placeholder in the announcement.
		String pname = p.getName();
		Location loc = p.getLocation();
		// The block the player stands in, rounded down. For example, -3.7 becomes -4.
		int x = (int) Math.floor(loc.getX());
		int y = (int) Math.floor(loc.getY());
		int z = (int) Math.floor(loc.getZ());

		// One number is drawn per resurrection, so every recipient sees the same number and outcome.
		// The value ranges from 0 to 99 inclusive, giving 100 equally likely values.
		int numero = new Random().nextInt(100);
		// Text form of the drawn number, used for the -failnumber- placeholder in both the fail
		// and no-fail templates.
		String failnumber = String.valueOf(numero);

		// One pass per online player, the resurrecting player included; every value used below
		// depends on the player and the drawn number, not on the recipient, so all passes take the
		// same branch.
		for (Player recipient : Bukkit.getOnlinePlayers()) {
			
			// A pass is skipped only when both hands lack a totem; because this checks the
			// resurrecting player, the outcome is the same for every recipient.
			if (p.getInventory().getItemInMainHand().getType() != Material.TOTEM_OF_UNDYING)
				if (p.getInventory().getItemInOffHand().getType() != Material.TOTEM_OF_UNDYING) {
					continue;
				}


			
			// Throws a NullPointerException when the player has no recorded last damage cause,
			// which ends the handler before the remaining recipients are reached.
			String cause = causadeDaño(Objects.requireNonNull(p.getLastDamageCause()));
			
			
			// The server's use-item statistic for totems of this player, shown through
			// -totemnumber-.
			String totemnumber = String.valueOf(p.getStatistic(Statistic.USE_ITEM, Material.TOTEM_OF_UNDYING));
			
			//Fail probability enabled
			if (Objects.equals(config.getString(totemFailKey), "true")) {
				

				
				
				
				
				
				//3% probability
				if (config.getString(probabilityKey).equals("3")) {

					// Fails on 97, 98 or 99, which is three of the hundred possible values and so
					// 3%; each block below uses 100 minus its percentage as the threshold, for
					// example 10 gives 90 through 99.
					if (numero >= 97) {
						
						
						// In the announcement, colour codes are translated before placeholders are
						// replaced, so inserted values are not colour-translated; the fail
						// template is filled first and then translated, and -maxprob- receives the
						// literal text given here.
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 97")));
						// The sound plays at the resurrecting player's location and is sent to
						// this recipient only.
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						
						
						//Cancelling the resurrection so the totem fails
						e.setCancelled(true);
						// setCancelled runs once per recipient, each time with the same value; the
						// continue keeps the plain announcement at the loop's end from sending a
						// second message.
						continue;
					}
					
					// Below the threshold the event is not touched and the no-fail template
					// follows the announcement.
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 97")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					// Skips the other percentage checks and the plain announcement for this
					// recipient.
					continue;
					
				}
				
				
				//1% probability
				if (config.getString(probabilityKey).equals("1")) {

					// Only 99 fails, one value in a hundred.
					if (numero >= 99) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 99")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					// Same announcement as the fail branch; only the appended template and the
					// -maxprob- text differ.
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 99")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				
				
				
				//2% probability
				if (config.getString(probabilityKey).equals("2")) {

					// 98 and 99 fail, two values in a hundred.
					if (numero >= 98) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 98")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 98")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				

				
				
				
				//4% probability
				if (config.getString(probabilityKey).equals("4")) {

					// 96 through 99 fail, four values in a hundred.
					if (numero >= 96) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 96")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 96")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				
				
				
				
				//5% probability
				if (config.getString(probabilityKey).equals("5")) {

					// 95 through 99 fail, five values in a hundred.
					if (numero >= 95) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 95")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 95")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				
				
				
				//6% probability
				if (config.getString(probabilityKey).equals("6")) {

					// 94 through 99 fail, six values in a hundred.
					if (numero >= 94) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 94")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 94")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				
				
				
				//7% probability
				if (config.getString(probabilityKey).equals("7")) {

					// 93 through 99 fail, seven values in a hundred.
					if (numero >= 93) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 93")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 93")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				
				
				
				//8% probability
				if (config.getString(probabilityKey).equals("8")) {

					// 92 through 99 fail, eight values in a hundred.
					if (numero >= 92) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 92")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 92")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				
				
				
				//9% probability
				if (config.getString(probabilityKey).equals("9")) {

					// 91 through 99 fail, nine values in a hundred.
					if (numero >= 91) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 91")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 91")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
				}
				

				
				//10% probability
				if (config.getString(probabilityKey).equals("10")) {

					// 90 through 99 fail; this is the last percentage checked, so text such as
					// "11" or "03" matches no block and reaches the plain announcement.
					if (numero >= 90) {
						
						
						recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
								+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(failKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "> 90")));
						recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
						e.setCancelled(true);
						
						continue;
					}
					
					
					recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause)
							+ ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(noFailKey)).replace("-failnumber-", failnumber).replace("-maxprob-", "!= 90")));
					recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);
					
					continue;
					
				}
				
				
				
				
			}

			// With failing switched off, or a probability that no branch above handles, the
			// announcement goes alone and the resurrection proceeds.
			recipient.sendMessage(ChatColor.translateAlternateColorCodes('&', Objects.requireNonNull(config.getString(totemAnnounceKey))).replace("-player-", pname).replace("-totemnumber-", totemnumber).replace("-X-", String.valueOf(x)).replace("-Y-", String.valueOf(y)).replace("-Z-", String.valueOf(z)).replace("-cause-", cause));
			// Every path that sends a message also plays this sound, so each recipient hears it
			// once per resurrection.
			recipient.playSound(p.getLocation(), Sound.ITEM_TOTEM_USE , 1000000000, -1);

		}

	}
	
	
}
