/*
 * Checks the lists and permissions that LoadPosNavigation and LoadPosPlanetNavigation return for
 * three kinds of login. Each test builds a database in which employee 8 belongs to group 11, which
 * holds only P_CASH, and then sets login-nm and employee-id. FIRST, SETTINGS and CASH are the
 * expected menuEntryId sequences.
 */
package net.ixvavel.pos.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

class NavigationTest {

	/**
	 * LoadPosNavigation returns this first list for every login in these tests.
	 */
	private static final List<String> FIRST = Arrays.asList("dashboard", "notes", "contacts", "userChange");
	private static final List<String> SETTINGS = Arrays.asList("businessunit", "employeeList", "employeeGroups",
			"itemNavigation", "salesPricelists", "professions", "masterData");
	private static final List<String> CASH = Arrays.asList("employeeLog", "cashierOverview", "purchaseNavigation",
			"stockNavigation", "salesVoucher");

	private static Properties settings(String loginNm, String employeeId) throws Exception {
		Properties settings = TestHost.database("insert into employees values (1, 1, 8, 11)",
				"insert into employee_group_permissions values (1, 1, 11, 'P_CASH', 1)");
		settings.setProperty("login-nm", loginNm);
		settings.setProperty("employee-id", employeeId);
		return settings;
	}

	@Test
	void adminGetsEveryEntryAndEveryKnownPermission() throws Exception {
		// Login timeglobe without an employee gets every entry, and the request's reload true is
		// sent back.
		JsonObject result = TestHost.run(settings("timeglobe", ""), LoadPosNavigation.class, "{\"reload\": true}");
		assertTrue(result.get("reload").getAsBoolean());
		assertEquals(FIRST, TestHost.values(result.getAsJsonArray("firstMenuList"), "menuEntryId"));
		List<String> second = TestHost.values(result.getAsJsonArray("secondMenuList"), "menuEntryId");
		// The second list is SETTINGS, all grouped as settings, then CASH, then reports and
		// exportOverview: 7 + 5 + 2 = 14 entries.
		assertEquals(SETTINGS, second.subList(0, 7));
		assertEquals(Collections.nCopies(7, "settings"), TestHost.values(result.getAsJsonArray("secondMenuList"), "groupCd").subList(0, 7));
		assertEquals(CASH, second.subList(7, 12));
		assertEquals(Arrays.asList("reports", "exportOverview"), second.subList(12, second.size()));
		// All four keys of EmployeeGroupPermissions are returned.
		assertEquals(4, result.getAsJsonObject("availablePermissions").size());
	}

	@Test
	void employeeGetsTheEntriesOfHisGroupsPermissions() throws Exception {
		JsonObject result = TestHost.run(settings("kasse", "8"), LoadPosNavigation.class, "{}");
		// If the request has no reload, reload comes back false rather than missing.
		assertFalse(result.get("reload").getAsBoolean());
		assertEquals(FIRST, TestHost.values(result.getAsJsonArray("firstMenuList"), "menuEntryId"));
		// P_CASH yields exactly the CASH entries.
		assertEquals(CASH, TestHost.values(result.getAsJsonArray("secondMenuList"), "menuEntryId"));
		assertEquals("{\"P_CASH\":1}", result.get("availablePermissions").toString());
	}

	@Test
	void loginWithoutEmployeeGetsNoPermissionEntries() throws Exception {
		JsonObject result = TestHost.run(settings("kasse", ""), LoadPosNavigation.class, "{}");
		assertEquals(FIRST, TestHost.values(result.getAsJsonArray("firstMenuList"), "menuEntryId"));
		// Without an employee there are no permissions, so only employeeLog remains in the second
		// list, and the map is present but empty.
		assertEquals(Arrays.asList("employeeLog"), TestHost.values(result.getAsJsonArray("secondMenuList"), "menuEntryId"));
		assertEquals(0, result.getAsJsonObject("availablePermissions").size());
	}

	@Test
	void planetNavigationHasStartAndSevenEntriesWithoutGroups() throws Exception {
		JsonObject result = TestHost.run(settings("kasse", "8"), LoadPosPlanetNavigation.class, "{}");
		// The planet navigation has only dashboard in the first list and seven ungrouped entries
		// in the second, and it sends no permission map.
		assertEquals(Arrays.asList("dashboard"), TestHost.values(result.getAsJsonArray("firstMenuList"), "menuEntryId"));
		assertEquals(Arrays.asList("businessunit", "employeeList", "employeeGroups", "itemNavigation", "salesPricelists",
				"reports", "exportOverview"), TestHost.values(result.getAsJsonArray("secondMenuList"), "menuEntryId"));
		assertEquals(Collections.nCopies(7, null), TestHost.values(result.getAsJsonArray("secondMenuList"), "groupCd"));
		assertNull(result.get("availablePermissions"));
	}
}
