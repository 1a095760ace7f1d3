/*
 * Checks the supplier search LoadSupplier on one database that all tests share. Contacts 12 and 13
 * have supplier roles, 13 with a null company. Contact 14 has no role and is never returned.
 */
package net.ixvavel.pos.transactions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.JsonObject;

class LoadSupplierTest {

	private static Properties settings;

	@BeforeAll
	static void database() throws Exception {
		// @BeforeAll builds the database once, so no test may change its rows.
		settings = TestHost.database(
				"insert into contacts (tenant_no, contact_no, contact_nm, first_nm) values (1, 12, 'Meier', 'Hans'),"
						+ " (1, 13, 'Schulz', null), (1, 14, 'Abel', 'Karl')",
				"insert into supplier_roles values (1, 1, 12), (1, null, 13)");
	}

	/**
	 * Returns only the ids of the hits, in the order of the answer.
	 */
	private static List<String> search(String request) throws Exception {
		JsonObject result = TestHost.run(settings, LoadSupplier.class, request);
		return TestHost.values(result.getAsJsonArray("data"), "id");
	}

	@Test
	void emptyFilterReturnsEverySupplierSortedByName() throws Exception {
		JsonObject result = TestHost.run(settings, LoadSupplier.class, "{\"filter\": {}}");
		assertEquals(Arrays.asList("12", "13"), TestHost.values(result.getAsJsonArray("data"), "id"));
		// The display value is first name, a blank, then last name. A null first name leaves the
		// leading blank, as in " Schulz".
		assertEquals(Arrays.asList("Hans Meier", " Schulz"), TestHost.values(result.getAsJsonArray("data"), "displayValue"));
		assertEquals(2, result.getAsJsonObject("paging").get("total").getAsInt());
	}

	@Test
	void everyTermMustMatchAndPercentIsNoWildcard() throws Exception {
		// Extra blanks in the filter are ignored, and every term must match: "meier" and "12" both
		// fit contact 12, while no contact fits both "meier" and "13". The % sign is matched as a
		// plain character.
		assertEquals(Arrays.asList("12"), search("{\"filter\": {\"filterValue\": \" meier  12\"}}"));
		assertEquals(Collections.emptyList(), search("{\"filter\": {\"filterValue\": \"meier 13\"}}"));
		assertEquals(Collections.emptyList(), search("{\"filter\": {\"filterValue\": \"me%er\"}}"));
	}

	@Test
	void descendingSortReversesTheOrder() throws Exception {
		assertEquals(Arrays.asList("13", "12"), search("{\"sorting\": {\"sortOrder\": \"desc\"}}"));
	}
}
