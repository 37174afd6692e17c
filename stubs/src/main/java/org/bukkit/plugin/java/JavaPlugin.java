// Stand-in for the Bukkit API (stubs/), not the real one: only what the plug-in and the console host call.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

	/** The description of the plug-in being created, so it is there while the subclass's fields initialise. */
	private static PluginDescriptionFile loading;

	private final PluginDescriptionFile description = loading;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private Server server;
	private ClassLoader loader;
	private File dataFolder;
	private FileConfiguration config;

	protected JavaPlugin() {
		for (String name : description.getCommands()) {
			commands.put(name, new PluginCommand());
		}
	}

	/** Reads plugin.yml from loader and creates its main class, with its data folder in pluginsFolder. */
	public static synchronized JavaPlugin load(Server server, ClassLoader loader, File pluginsFolder) throws ReflectiveOperationException {
		loading = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(loading.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.loader = loader;
		plugin.dataFolder = new File(pluginsFolder, loading.getName());
		return plugin;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	/** Null for a command that plugin.yml does not declare. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	/** Reads config.yml from the data folder, with the jar's config.yml as defaults. */
	public void reloadConfig() {
		File file = new File(dataFolder, "config.yml");
		try (Reader jar = new InputStreamReader(loader.getResourceAsStream("config.yml"), StandardCharsets.UTF_8);
				Reader disk = file.exists() ? Files.newBufferedReader(file.toPath()) : null) {
			config = new FileConfiguration(disk, new FileConfiguration(jar, null));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
