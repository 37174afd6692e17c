package me.brirorix;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * The /totema command. "reload" reloads config.yml; no argument or another one answers the usage.
 */
public class ComandoPrincipal implements CommandExecutor {

	private totemannouncerx plugin;

	public ComandoPrincipal(totemannouncerx plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command comando, String label, String[] args) {
		if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
			// TotemFail reads the config at each event, so the new values apply at once.
			plugin.reloadConfig();
			sender.sendMessage(plugin.nombre + ChatColor.GREEN + " Configuración recargada.");
			return true;
		}
		sender.sendMessage(plugin.nombre + ChatColor.AQUA + " Uso: /" + label + " reload");
		return true;
	}
}
