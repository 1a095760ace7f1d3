// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.obj.transaction;

import java.io.Serializable;
import java.sql.Connection;

/**
 * A read agent: the host runs executeSQL on its own connection and cache.
 */
public abstract class TRead implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract Serializable executeSQL(Connection connection, Cache cache) throws TransactException;
}
