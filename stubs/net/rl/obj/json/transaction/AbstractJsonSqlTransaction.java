// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.rl.obj.json.transaction;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;

/**
 * A transaction that works on the host's connection itself.
 */
public abstract class AbstractJsonSqlTransaction implements IJsonTransaction, Serializable {

	private static final long serialVersionUID = 1L;

	public abstract void executeSql(Session session, IResponder response, Connection c) throws Exception;

	public void execute(Session session, IResponder response) throws Exception {
		Exception[] failure = new Exception[1];
		response.executeAgent(new TRead() {
			private static final long serialVersionUID = 1L;

			public Serializable executeSQL(Connection connection, Cache cache) {
				try {
					executeSql(session, response, connection);
				} catch (Exception e) {
					failure[0] = e;
				}
				return null;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	protected void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e) {
			}
		}
	}

	protected void close(ResultSet r) {
		if (r != null) {
			try {
				r.close();
			} catch (SQLException e) {
			}
		}
	}
}
