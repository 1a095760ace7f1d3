// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.obj.transaction;

import java.util.HashMap;

/**
 * Holds one CacheTable per bean class.
 */
public class Cache {

	private final HashMap<String, CacheTable> tables = new HashMap<String, CacheTable>();

	public synchronized CacheTable getCacheTable(String beanClassName) throws ClassNotFoundException {
		CacheTable table = tables.get(beanClassName);
		if (table == null) {
			table = new CacheTable(Class.forName(beanClassName));
			tables.put(beanClassName, table);
		}
		return table;
	}
}
