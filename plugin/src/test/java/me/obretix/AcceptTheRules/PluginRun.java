package me.obretix.AcceptTheRules;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.stream.Stream;

import me.obretix.AcceptTheRules.Base.MasterHandler;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;

import standin.Server;

/**
 * The plugin in the stand-in server, in the test's server folder, and what the server printed.
 */
public class PluginRun implements AutoCloseable {

	static final File FOLDER = new File("plugins/AcceptTheRules");
	static final String NO_COOLDOWN = "Page:\n  RulesCooldown: 0\n";

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Server server;

	/** Starts on the plugin folder as it is. */
	PluginRun() {
		server = new Server(new PrintStream(out, true, StandardCharsets.UTF_8));
		server.loadPlugin(new File("../classes"));
		server.enablePlugins();
	}

	/** Starts on an emptied plugin folder holding only the given files (name, content, ...). */
	static PluginRun fresh(String... files) throws IOException {
		if (FOLDER.exists()) {
			try (Stream<java.nio.file.Path> paths = Files.walk(FOLDER.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
			}
		}
		FOLDER.mkdirs();
		for (int i = 0; i < files.length; i += 2) {
			Files.writeString(new File(FOLDER, files[i]).toPath(), files[i + 1]);
		}
		return new PluginRun();
	}

	/** Runs console steps and gives back what they printed. */
	String run(String... steps) {
		int start = out.size();
		for (String step : steps) {
			server.step(step);
		}
		byte[] all = out.toByteArray();
		return new String(Arrays.copyOfRange(all, start, all.length), StandardCharsets.UTF_8);
	}

	String all() {
		return out.toString(StandardCharsets.UTF_8);
	}

	static MasterHandler handle() {
		return ((ATR) Bukkit.getPluginManager().getPlugin("AcceptTheRules")).getMasterHandler();
	}

	static String uuid(String name) {
		return Server.uuidOf(name).toString();
	}

	static YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File(FOLDER, name));
	}

	static void has(String output, String... parts) {
		for (String part : parts) {
			assertTrue(output.contains(part), () -> "'" + part + "' missing in:\n" + output);
		}
	}

	static void hasNot(String output, String... parts) {
		for (String part : parts) {
			assertTrue(!output.contains(part), () -> "'" + part + "' not expected in:\n" + output);
		}
	}

	@Override
	public void close() {
		// A read waits for the saves still running, so the next test's fresh folder is not written to.
		handle().database.loadPlayerDataFromDB();
		server.disablePlugins();
	}
}
