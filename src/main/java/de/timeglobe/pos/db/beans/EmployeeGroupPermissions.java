package de.timeglobe.pos.db.beans;

import java.util.HashMap;

/**
 * The permissions an employee group can be given.
 */
public class EmployeeGroupPermissions {

	/**
	 * Every permission key the program knows, with its display text.
	 */
	public HashMap<String, String> getAvailablePermissions() {
		HashMap<String, String> permissions = new HashMap<String, String>();
		permissions.put("P_MASTERDATA", "Stammdaten");
		permissions.put("P_CASH", "Kasse");
		permissions.put("P_DO_DAY_CLOSURE", "Tagesabschluss");
		permissions.put("P_POS_REPORT", "Kassenbericht");
		return permissions;
	}
}
