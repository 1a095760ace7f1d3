// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.obj.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

	/**
	 * The same day at 00:00:00.000.
	 */
	public static Date stripTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}
}
