// Stand-in for the JSON transaction server, which no registry serves: it runs one transaction
// from a settings file and a request JSON file, and prints the answer as JSON.
package net.rl.obj.json.transaction;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * Settings: jdbc-url; the session's login-nm, employee-id and drawer-no; every other key
 * (tenant-no, company-no, department-no, pos-cd, is-planet) is served to the transaction as a
 * property.
 */
public class JsonTransactionHost {

	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

	public static void main(String[] args) throws Exception {
		if (args.length != 3) {
			System.err.println("usage: JsonTransactionHost <settings.properties> <transaction class> <request.json>");
			System.exit(2);
		}
		Properties settings = new Properties();
		try (Reader in = Files.newBufferedReader(Paths.get(args[0]))) {
			settings.load(in);
		}
		System.out.println(run(settings, args[1], Files.readString(Paths.get(args[2]))));
	}

	/**
	 * Fills the transaction from the request, runs it and returns its answer as JSON.
	 */
	public static String run(Properties settings, String transactionClass, String requestJson) throws Exception {
		IJsonTransaction transaction = (IJsonTransaction) GSON.fromJson(requestJson, Class.forName(transactionClass));
		Session session = new Session(settings.getProperty("login-nm"), integer(settings.getProperty("employee-id")),
				integer(settings.getProperty("drawer-no")));
		try (Connection connection = DriverManager.getConnection(settings.getProperty("jdbc-url"))) {
			Responder responder = new Responder(settings, connection);
			transaction.execute(session, responder);
			return GSON.toJson(responder.answer);
		}
	}

	private static Integer integer(String value) {
		return value == null || value.trim().isEmpty() ? null : Integer.valueOf(value.trim());
	}

	private static class Responder implements IResponder {

		private final Properties settings;
		private final Connection connection;
		private final Cache cache = new Cache();
		private Object answer;

		Responder(Properties settings, Connection connection) {
			this.settings = settings;
			this.connection = connection;
		}

		public String getProperty(String key) {
			return settings.getProperty(key);
		}

		@SuppressWarnings("unchecked")
		public <T> T getProperty(String key, T defaultValue) {
			String value = getProperty(key);
			if (value == null) {
				return defaultValue;
			}
			return (T) (defaultValue instanceof Boolean ? Boolean.valueOf(value.trim()) : value);
		}

		public Integer getIntProperty(String key, int defaultValue) {
			Integer value = integer(getProperty(key));
			return value == null ? defaultValue : value;
		}

		public Object executeAgent(TRead agent) throws TransactException {
			return agent.executeSQL(connection, cache);
		}

		public void respond(Object answer) {
			this.answer = answer;
		}

		public Cache getCache() {
			return cache;
		}
	}
}
