/*
 * Plugin entry point: on enable it registers the resurrection listener, writes the default config
 * file when none exists, and binds the totema command to its executor.
 */
package me.brirorix;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class totemannouncerx extends JavaPlugin {

	PluginDescriptionFile pdffile = this.getDescription();
    /**
     * Chat prefix built once, when the plugin object is created, from the name in its descriptor.
     */
    public String nombre = ChatColor.AQUA+"["+ChatColor.GREEN+this.pdffile.getName()+ChatColor.AQUA+"]";
    //DIRECCION DEL ARCHIVO CONFIG.YML
    public String rutaConfig;

	
	@Override
	public void onEnable() {
		
		System.out.println(nombre+" Plugin by ! ExampleDev#0000");
		getServer().getPluginManager().registerEvents(new TotemFail(this), this);
		
		registerConfig();
		
		registrarComandos();
		
	}

	@Override
	public void onDisable() {
		
	}

	public void registrarComandos() {
		getCommand("totema").setExecutor(new ComandoPrincipal(this));
	}

	public void registerConfig() {
        File config = new File(this.getDataFolder(),"config.yml");

        rutaConfig = config.getPath();

        // Defaults are copied and saved only when config.yml is absent, so an existing file is
        // left as it is.
        if (!config.exists())
        {
            this.getConfig().options().copyDefaults(true);
            saveConfig();
        }
    }

	
	
	

}
