// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.obj.transaction;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Maps a bean class to its table: the table is the class's simple name in snake case plus "s",
 * the columns are the bean's non-static fields in declaration order, in snake case.
 */
public class CacheTable {

	private final String tableName;
	private final List<Field> fields = new ArrayList<Field>();
	private final List<String> columns = new ArrayList<String>();

	public CacheTable(Class<?> beanClass) {
		this.tableName = toSnakeCase(beanClass.getSimpleName()) + "s";
		for (Field field : beanClass.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				fields.add(field);
				columns.add(toSnakeCase(field.getName()));
			}
		}
	}

	private static String toSnakeCase(String name) {
		return name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	public String getTableName() {
		return tableName;
	}

	/**
	 * The columns with the given alias, e.g. "t.tenant_no, t.pos_cd".
	 */
	public String getColumnList(String alias) {
		return alias + "." + String.join(", " + alias + ".", columns);
	}

	/**
	 * Sets the bean's fields from the row, starting at firstIndex; returns the index after the
	 * last column read.
	 */
	public int getResult(Object bean, ResultSet r, int firstIndex) throws SQLException {
		int index = firstIndex;
		for (Field field : fields) {
			Class<?> type = field.getType();
			Object value;
			if (type == Integer.class) {
				value = r.getInt(index);
			} else if (type == Double.class) {
				value = r.getDouble(index);
			} else if (type == Boolean.class) {
				value = r.getShort(index) != 0;
			} else if (type == Date.class) {
				Timestamp ts = r.getTimestamp(index);
				value = ts == null ? null : new Date(ts.getTime());
			} else {
				value = r.getString(index);
			}
			try {
				field.set(bean, r.wasNull() ? null : value);
			} catch (IllegalAccessException e) {
				throw new SQLException("cannot set " + field.getName(), e);
			}
			index++;
		}
		return index;
	}
}
