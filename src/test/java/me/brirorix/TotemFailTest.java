/*
 * The tests start a ServidorConsola on a temporary folder and load the plug-in through the test
 * class loader. They drive it with console lines and capture everything printed into one byte
 * buffer. arrancar replaces any earlier server. Because the constructor calls Bukkit.setServer,
 * online players then come from the newest server. The tests cover config creation, announcements,
 * the fail draw, the off switch, cause labels and the reload command.
 */
package me.brirorix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityResurrectEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import servidor.Criatura;
import servidor.ServidorConsola;

/** Runs the plug-in as the stand-in console server loads and enables it. */
class TotemFailTest {

	/**
	 * JUnit gives each test a new empty folder, so there is no config.yml unless a test writes one
	 * before arrancar.
	 */
	@TempDir
	File carpeta;
	private final ByteArrayOutputStream consola = new ByteArrayOutputStream();
	private ServidorConsola servidor;

	/** A new server on carpeta, with the plug-in from the test's classpath as if from its jar. */
	private void arrancar() throws Exception {
		// With autoflush on, each println reaches consola before ejecutar reads it.
		servidor = new ServidorConsola(carpeta, new PrintStream(consola, true, StandardCharsets.UTF_8));
		servidor.cargar(getClass().getClassLoader());
	}

	/** Runs console lines and returns the lines they printed. */
	private List<String> ejecutar(String... lineas) {
		// Clearing the buffer first makes the result hold only the output of these lines.
		consola.reset();
		for (String linea : lineas) {
			servidor.ejecutar(linea);
		}
		return consola.toString(StandardCharsets.UTF_8).lines().collect(Collectors.toList());
	}

	private File config() {
		return new File(carpeta, "plugins/totemannouncerx/config.yml");
	}

	private void escribirConfig(String yaml) throws Exception {
		config().getParentFile().mkdirs();
		Files.writeString(config().toPath(), yaml);
	}

	@Test
	void enablingWritesTheDefaultConfigAndKeepsAnExistingOne() throws Exception {
		arrancar();
		String escrito = Files.readString(config().toPath());
		assertTrue(escrito.contains("probability: 3") && escrito.contains("totem-announce: '&e-player-"), escrito);

		// The second start must leave an existing file exactly as written.
		escribirConfig("Config:\n  probability: 7\n");
		arrancar();
		assertEquals("Config:\n  probability: 7\n", Files.readString(config().toPath()));
	}

	@Test
	void aResurrectionWithATotemIsAnnouncedToEveryOnlinePlayer() throws Exception {
		arrancar();
		ejecutar("join Steve -3.7 64.0 2.5 main", "join Alex 0 0 0 off", "join Bob 0 0 0");
		// The use counter rises only after a saved resurrection, so the next announcement shows 1
		// if this FALL saved Steve and 0 if it failed.
		String usados = ejecutar("resurrect Steve FALL").contains("Steve se salvó con un tótem") ? "1" : "0";
		List<String> salida = ejecutar("resurrect Steve ENTITY_ATTACK Zombie");
		for (String nombre : List.of("Steve", "Alex", "Bob")) {
			List<String> recibido = salida.stream().filter(l -> l.startsWith("[" + nombre + "] ")).collect(Collectors.toList());
			assertEquals(2, recibido.size(), salida.toString());
			// The position -3.7, 64.0, 2.5 must print as -4, 64, 2, rounded down. Alex holds the
			// totem in the off hand and Bob holds none, yet all three are told.
			assertTrue(recibido.get(0).startsWith("[" + nombre + "] §eSteve §7usó su tótem número §e" + usados + " §7en §eX: -4 Y: 64 Z: 2 §7por §eEntidad (Zombie§7)§7. "), recibido.get(0));
			assertEquals("[" + nombre + "] sonido ITEM_TOTEM_USE", recibido.get(1));
		}
		// Players are kept in join order, so Steve's copy is printed first.
		assertTrue(ejecutar("resurrect Alex FALL").get(0).startsWith("[Steve] §eAlex §7usó"));

		// Bob holds no totem, so the event starts cancelled and nothing is announced.
		assertEquals(List.of("Bob murió"), ejecutar("resurrect Bob FALL"));
		consola.reset();
		// A resurrection of a non-player entity must print nothing at all.
		servidor.callEvent(new EntityResurrectEvent(new Criatura("Zombie", new Location(0, 0, 0))));
		assertEquals("", consola.toString());
	}

	@Test
	void withProbability10EveryoneSeesOneDrawAndTheEventIsCancelledExactlyWhenItFails() throws Exception {
		escribirConfig("Config:\n  totem-announce: '-player-'\n  probability: 10\n  no-fail: ' bien -failnumber- -maxprob-'\n  fail: ' falla -failnumber- -maxprob-'\n");
		arrancar();
		ejecutar("join Steve 0 0 0 main", "join Alex 0 0 0");
		int fallos = 0;
		for (int i = 0; i < 300; i++) {
			List<String> salida = ejecutar("resurrect Steve FALL");
			// Tokens are the sender tag, the player, bien or falla, the drawn number, then the two
			// words that -maxprob- expands to. For example, a draw of 95 gives falla, "> 90" and
			// "Steve murió".
			String[] mensaje = salida.get(0).split(" ");
			boolean falla = mensaje[2].equals("falla");
			assertEquals(salida.get(0).substring("[Steve]".length()), salida.get(2).substring("[Alex]".length()));
			assertEquals(falla ? "Steve murió" : "Steve se salvó con un tótem", salida.get(4));
			assertEquals(falla ? "> 90" : "!= 90", mensaje[4] + " " + mensaje[5]);
			assertEquals(falla, Integer.parseInt(mensaje[3]) >= 90, salida.get(0));
			fallos += falla ? 1 : 0;
		}
		// These bounds reject only a run where every draw failed or none did.
		assertTrue(fallos > 0 && fallos < 300, "fallos: " + fallos);
	}

	@Test
	void withFailingSwitchedOffTheAnnouncementGoesAlone() throws Exception {
		escribirConfig("Config:\n  totem-announce: '-player- -totemnumber- -cause-'\n  totem-fail: false\n");
		arrancar();
		ejecutar("join Steve 0 0 0 main");
		// With failing off, only the announcement and sound come before the outcome. LAVA prints
		// as Lava, and the count is 0 because it rises after the event.
		assertEquals(List.of("[Steve] Steve 0 Lava", "[Steve] sonido ITEM_TOTEM_USE", "Steve se salvó con un tótem"), ejecutar("resurrect Steve LAVA"));
	}

	@Test
	void causesWithoutALabelStayUnknown() {
		assertEquals("Desconocida", TotemFail.causadeDaño(new EntityDamageEvent(DamageCause.ENTITY_EXPLOSION)));
		assertEquals("Desconocida", TotemFail.causadeDaño(new EntityDamageEvent(DamageCause.CUSTOM)));
	}

	@Test
	void totemaReloadAppliesTheEditedConfigAndTotemaAloneOnlyAnswersTheUsage() throws Exception {
		arrancar();
		ejecutar("join Steve 0 0 0 main");
		// The file changes after enabling, so the old text stays in use until reload. The &a in it
		// must become §a.
		escribirConfig("Config:\n  totem-announce: 'Nuevo &a-player-'\n");

		assertEquals(List.of("§b[§atotemannouncerx§b]§b Uso: /totema reload"), ejecutar("totema"));
		assertTrue(ejecutar("resurrect Steve FALL").get(0).startsWith("[Steve] §eSteve §7usó"));

		assertEquals(List.of("§b[§atotemannouncerx§b]§a Configuración recargada."), ejecutar("totema reload"));
		assertTrue(ejecutar("resurrect Steve FALL").get(0).startsWith("[Steve] Nuevo §aSteve "));
	}
}
