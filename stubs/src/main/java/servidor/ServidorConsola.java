// Stand-in for a Minecraft server (stubs/), not the real one: it loads the plug-ins in plugins/,
// delivers their events and runs console lines read from standard input until "stop" or its end.
package servidor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ServidorConsola implements Server, PluginManager {

	private final File plugins;
	private final PrintStream salida;
	private final Map<String, Jugador> jugadores = new LinkedHashMap<>();
	private final List<JavaPlugin> cargados = new ArrayList<>();
	private final List<Map.Entry<Listener, Method>> manejadores = new ArrayList<>();

	/** A server whose plug-ins live in carpeta/plugins and whose console prints to salida. */
	public ServidorConsola(File carpeta, PrintStream salida) {
		this.plugins = new File(carpeta, "plugins");
		this.salida = salida;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		ServidorConsola servidor = new ServidorConsola(new File("."), System.out);
		File[] jars = servidor.plugins.listFiles((carpeta, nombre) -> nombre.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			servidor.cargar(new URLClassLoader(new URL[] { jar.toURI().toURL() }, ServidorConsola.class.getClassLoader()));
		}
		BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String linea; (linea = entrada.readLine()) != null && !linea.trim().equals("stop");) {
			try {
				servidor.ejecutar(linea);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		for (JavaPlugin plugin : servidor.cargados) {
			plugin.onDisable();
		}
	}

	/** Creates the plug-in whose plugin.yml and classes loader holds, and enables it. */
	public void cargar(ClassLoader loader) throws ReflectiveOperationException {
		JavaPlugin plugin = JavaPlugin.load(this, loader, plugins);
		cargados.add(plugin);
		plugin.onEnable();
	}

	/**
	 * Runs one console line: "join NAME X Y Z [main|off]", "resurrect NAME CAUSE [DAMAGER]", or a
	 * command of a plug-in.
	 */
	public void ejecutar(String linea) {
		String[] partes = linea.trim().split("\\s+");
		if (partes[0].equals("join")) {
			Location lugar = new Location(Double.parseDouble(partes[2]), Double.parseDouble(partes[3]), Double.parseDouble(partes[4]));
			jugadores.put(partes[1], new Jugador(partes[1], lugar, partes.length > 5 ? partes[5] : "", salida));
			salida.println(partes[1] + " entró al servidor");
		} else if (partes[0].equals("resurrect")) {
			resucitar(jugadores.get(partes[1]), DamageCause.valueOf(partes[2].toUpperCase()), partes.length > 3 ? partes[3] : null);
		} else if (!partes[0].isEmpty()) {
			for (JavaPlugin plugin : cargados) {
				PluginCommand comando = plugin.getCommand(partes[0]);
				if (comando != null) {
					comando.execute(salida::println, partes[0], Arrays.copyOfRange(partes, 1, partes.length));
					return;
				}
			}
			salida.println("Comando desconocido: " + partes[0]);
		}
	}

	/**
	 * The player takes lethal damage. Holding no totem, the event starts cancelled; if it ends
	 * uncancelled the player is saved and one more totem use is counted.
	 */
	private void resucitar(Jugador jugador, DamageCause causa, String atacante) {
		jugador.setLastDamageCause(atacante == null ? new EntityDamageEvent(causa)
				: new EntityDamageByEntityEvent(new Criatura(atacante, jugador.getLocation()), causa));
		EntityResurrectEvent evento = new EntityResurrectEvent(jugador);
		evento.setCancelled(!jugador.tieneTotem());
		callEvent(evento);
		if (!evento.isCancelled()) {
			jugador.usar(Material.TOTEM_OF_UNDYING);
		}
		salida.println(jugador.getName() + (evento.isCancelled() ? " murió" : " se salvó con un tótem"));
	}

	/** Hands the event to every registered handler whose parameter takes it. */
	public void callEvent(Object evento) {
		for (Map.Entry<Listener, Method> manejador : manejadores) {
			if (manejador.getValue().getParameterTypes()[0].isInstance(evento)) {
				try {
					manejador.getValue().invoke(manejador.getKey(), evento);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e instanceof InvocationTargetException ? e.getCause() : e);
				}
			}
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method metodo : listener.getClass().getMethods()) {
			if (metodo.isAnnotationPresent(EventHandler.class) && metodo.getParameterCount() == 1) {
				manejadores.add(Map.entry(listener, metodo));
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return jugadores.values();
	}
}
