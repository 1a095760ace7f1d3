package net.timeglobe.tools;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

/**
 * Writes beans to the log (System.err).
 */
public class AuditLog {

	/**
	 * Writes the bean's class and the values of its fields.
	 */
	public static void dumpBean(Object bean) {
		StringBuilder line = new StringBuilder(new Date() + ">> " + bean.getClass().getName());
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			field.setAccessible(true);
			try {
				line.append(' ').append(field.getName()).append('=').append(field.get(bean));
			} catch (IllegalAccessException e) {
				line.append(' ').append(field.getName()).append("=?");
			}
		}
		System.err.println(line);
	}
}
