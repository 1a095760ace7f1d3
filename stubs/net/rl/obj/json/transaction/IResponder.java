// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.rl.obj.json.transaction;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * What the host hands a transaction: its settings, its agents' connection and cache, and the
 * answer's way back.
 */
public interface IResponder {

	String getProperty(String key);

	/**
	 * The setting converted to the default's type, or the default when it is not set.
	 */
	<T> T getProperty(String key, T defaultValue);

	Integer getIntProperty(String key, int defaultValue);

	/**
	 * Runs the agent's executeSQL on the host's connection and cache.
	 */
	Object executeAgent(TRead agent) throws TransactException;

	void respond(Object answer);

	Cache getCache();
}
