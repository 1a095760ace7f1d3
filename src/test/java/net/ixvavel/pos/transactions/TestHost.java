package net.ixvavel.pos.transactions;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.rl.obj.json.transaction.JsonTransactionHost;

/**
 * Runs transactions through the host, on a new in-memory Derby database made from schema.sql.
 */
final class TestHost {

	private static int databases;

	/**
	 * The example settings of stubs/host.properties, pointed at a new database that holds the rows.
	 */
	static Properties database(String... inserts) throws Exception {
		String url = "jdbc:derby:memory:test" + (++databases);
		String schema = new String(TestHost.class.getResourceAsStream("/schema.sql").readAllBytes(), StandardCharsets.UTF_8);
		try (Connection c = DriverManager.getConnection(url + ";create=true"); Statement st = c.createStatement()) {
			for (String sql : (schema.replaceAll("(?m)^--.*$", "") + ";" + String.join(";", inserts)).split(";")) {
				if (!sql.isBlank()) {
					st.execute(sql);
				}
			}
		}
		Properties settings = new Properties();
		try (Reader in = Files.newBufferedReader(Paths.get("stubs/host.properties"))) {
			settings.load(in);
		}
		settings.setProperty("jdbc-url", url);
		return settings;
	}

	static JsonObject run(Properties settings, Class<?> transaction, String request) throws Exception {
		return JsonParser.parseString(JsonTransactionHost.run(settings, transaction.getName(), request)).getAsJsonObject();
	}

	/**
	 * The values of one member of every object in the array, as strings.
	 */
	static List<String> values(JsonArray objects, String member) {
		List<String> values = new ArrayList<String>();
		for (JsonElement object : objects) {
			JsonElement value = object.getAsJsonObject().get(member);
			values.add(value == null ? null : value.getAsString());
		}
		return values;
	}
}
