/*
 * Checks the overview that LoadJSPosDrawerDayClosureOverview returns, run through TestHost on a
 * fresh database for each test. The base rows give POS P1 two drawers. Drawer 1 is closed on the
 * day, and drawer 2 is flagged central and has no closure. There are cash payments around the end
 * of the day, one draft invoice and a closed POS day. Employee 7's group holds P_DO_DAY_CLOSURE
 * and P_POS_REPORT, while employee 8's group holds only P_CASH.
 */
package net.ixvavel.pos.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class LoadJSPosDrawerDayClosureOverviewTest {

	private static final String DAY = "{\"day\": \"2026-12-01\"}";

	/**
	 * The extra rows are loaded after the base rows. Each call creates a separate database, so
	 * rows added by one test never reach another.
	 */
	private static Properties settings(String... moreInserts) throws Exception {
		String[] inserts = {
				"insert into employees values (1, 1, 7, 10), (1, 1, 8, 11)",
				"insert into employee_group_permissions values (1, 1, 10, 'P_DO_DAY_CLOSURE', 1),"
						+ " (1, 1, 10, 'P_POS_REPORT', 1), (1, 1, 11, 'P_CASH', 1)",
				"insert into pos_drawers values (1, 'P1', 1, 'Kasse 1', 0, 0), (1, 'P1', 2, 'Zentrale', 0, 1)",
				"insert into employee_drawers values (1, 'P1', 1, 7), (1, 'P1', 1, 8)",
				"insert into drawer_day_closures values (1, 'P1', 1, '2026-12-01 00:00:00', 2)",
				"insert into drawer_payments values (1, 'P1', 1, '2026-12-01 09:00:00', 50.5),"
						+ " (1, 'P1', 1, '2026-12-01 23:59:59', 10), (1, 'P1', 1, '2026-12-02 00:00:00', 100)",
				"insert into sales_invs values (1, 'P1', 1, 1), (1, 'P1', 2, 0)",
				"insert into pos_day_closures values (1, 'P1', '2026-12-01 00:00:00', 3)" };
		// copyOf pads the array with nulls, and arraycopy then overwrites them with the extra
		// inserts.
		String[] all = Arrays.copyOf(inserts, inserts.length + moreInserts.length);
		System.arraycopy(moreInserts, 0, all, inserts.length, moreInserts.length);
		return TestHost.database(all);
	}

	/**
	 * Looks a drawer up by number rather than position, so the tests do not depend on the list
	 * order.
	 */
	private static JsonObject drawer(JsonArray closures, int drawerNo) {
		for (int i = 0; i < closures.size(); i++) {
			if (closures.get(i).getAsJsonObject().get("drawerNo").getAsInt() == drawerNo) {
				return closures.get(i).getAsJsonObject();
			}
		}
		throw new AssertionError("drawer " + drawerNo + " is not listed");
	}

	/**
	 * A flag missing from the JSON throws here, so a flag left null fails the test as well.
	 */
	private static boolean flag(JsonObject overview, String name) {
		return overview.get(name).getAsBoolean();
	}

	@Test
	void overviewListsTheDrawersWithTheirCashAndFlags() throws Exception {
		JsonObject overview = TestHost.run(settings(), LoadJSPosDrawerDayClosureOverview.class, DAY);
		JsonArray closures = overview.getAsJsonArray("drawerDayClosures");
		assertEquals(2, closures.size());
		JsonObject first = drawer(closures, 1);
		// Drawer 1 has a closure row with status 2, which is taken over as it stands, so generated
		// is false.
		assertEquals(2, first.get("status").getAsInt());
		assertFalse(first.get("generated").getAsBoolean());
		// 50.5 paid at 09:00 plus 10 at 23:59:59 gives 60.50. The 100 paid at midnight of the next
		// day is not counted.
		assertEquals("60.50", first.get("drawerDayCashAmountStr").getAsString());
		JsonObject central = drawer(closures, 2);
		// Drawer 2 has no closure row, so one is generated with status 1. It has no payments, so
		// its cash is 0.00.
		assertEquals(1, central.get("status").getAsInt());
		assertTrue(central.get("generated").getAsBoolean());
		assertEquals("0.00", central.get("drawerDayCashAmountStr").getAsString());
		assertFalse(flag(overview, "allDrawersClosed"));
		assertFalse(flag(overview, "enableDayClosure"));
		assertTrue(flag(overview, "showPosReport"));
		// The draft invoice makes existingSalesInvDrafts true, and the POS closure with status 3
		// makes dayClosed true.
		assertTrue(flag(overview, "existingSalesInvDrafts"));
		assertTrue(flag(overview, "dayClosed"));
	}

	@Test
	void dayClosureIsEnabledOnceEveryDrawerIsClosed() throws Exception {
		// A status-2 closure for drawer 2 closes every listed drawer.
		Properties settings = settings("insert into drawer_day_closures values (1, 'P1', 2, '2026-12-01 00:00:00', 2)");
		JsonObject overview = TestHost.run(settings, LoadJSPosDrawerDayClosureOverview.class, DAY);
		assertTrue(flag(overview, "allDrawersClosed"));
		assertTrue(flag(overview, "enableDayClosure"));
	}

	@Test
	void visibleDrawersFollowTheEmployeeAndThePlanetSetting() throws Exception {
		Properties settings = settings();
		// Employee 8, whose group holds only P_CASH, gets drawer 1 alone and no POS report.
		settings.setProperty("employee-id", "8");
		JsonObject overview = TestHost.run(settings, LoadJSPosDrawerDayClosureOverview.class, DAY);
		assertEquals(Arrays.asList("1"), TestHost.values(overview.getAsJsonArray("drawerDayClosures"), "drawerNo"));
		assertFalse(flag(overview, "showPosReport"));

		// An empty employee id lists no drawers at all.
		settings.setProperty("employee-id", "");
		overview = TestHost.run(settings, LoadJSPosDrawerDayClosureOverview.class, DAY);
		assertEquals(Collections.emptyList(), TestHost.values(overview.getAsJsonArray("drawerDayClosures"), "drawerNo"));

		settings.setProperty("employee-id", "7");
		// Here is-planet is set and pos-cd names no POS. The request's posCd P1 and companyNo 1
		// still yield both drawers, yet the report and the day closure stay off.
		settings.setProperty("is-planet", "true");
		settings.setProperty("pos-cd", "none");
		overview = TestHost.run(settings, LoadJSPosDrawerDayClosureOverview.class,
				"{\"day\": \"2026-12-01\", \"posCd\": \"P1\", \"companyNo\": 1}");
		assertEquals(2, overview.getAsJsonArray("drawerDayClosures").size());
		assertFalse(flag(overview, "showPosReport"));
		assertFalse(flag(overview, "enableDayClosure"));
	}
}
