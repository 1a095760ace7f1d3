package de.timeglobe.pos.db.transactions;

/**
 * Reads the POS's drawers that are linked to the employee, and the POS's central drawers.
 */
public class TReadEmployeeDrawersWithCentral extends TReadEmployeeDrawers {

	private static final long serialVersionUID = 1L;

	@Override
	protected String drawerCondition() {
		return super.drawerCondition() + " or coalesce(t.central, 0) = 1";
	}
}
