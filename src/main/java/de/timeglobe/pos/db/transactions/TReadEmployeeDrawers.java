/*
 * Reads the drawers of one tenant and POS that pass drawerCondition, fills a PosDrawer for each
 * row through the PosDrawer CacheTable, and returns them as a Vector ordered by drawer number.
 * Because the column list and the table name come from that CacheTable, the select and the filling
 * use the same columns. A subclass changes which drawers are picked by overriding drawerCondition.
 * The condition must keep exactly one ? for the employee number, which is bound as the third
 * parameter.
 */
package de.timeglobe.pos.db.transactions;

import de.timeglobe.pos.beans.PosDrawer;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * Reads the POS's drawers that are linked to the employee in employee_drawers.
 */
public class TReadEmployeeDrawers extends TRead {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;
	private Integer companyNo;
	private String posCd;
	private Integer employeeNo;

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		Vector<PosDrawer> drawers = new Vector<PosDrawer>();
		try {
			CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());
			String sql = "select " + ctPosDrawers.getColumnList("t") + " from " + ctPosDrawers.getTableName() + " t"
					+ " where t.tenant_no = ? and t.pos_cd = ? and (" + drawerCondition() + ") order by t.drawer_no";
			try (PreparedStatement ps = connection.prepareStatement(sql)) {
				ps.setInt(1, tenantNo);
				ps.setString(2, posCd);
				// This is the ? inside drawerCondition().
				ps.setInt(3, employeeNo);
				try (ResultSet r = ps.executeQuery()) {
					while (r.next()) {
						PosDrawer posDrawer = new PosDrawer();
						// Fills the bean from the row starting at column 1, the first column of
						// the list.
						ctPosDrawers.getResult(posDrawer, r, 1);
						drawers.add(posDrawer);
					}
				}
			}
		} catch (Exception e) {
			// The message uses the runtime class, so a subclass reports its own name.
			throw new TransactException(14, "error in " + getClass().getSimpleName(), e);
		}
		return drawers;
	}

	/**
	 * The condition on pos_drawers t that picks the drawers; it takes the employee number.
	 */
	protected String drawerCondition() {
		// The link matches on tenant, POS and drawer number. In the overview test, employees 7 and
		// 8 are both linked to drawer 1 only.
		return "exists (select 1 from employee_drawers ed where ed.tenant_no = t.tenant_no and ed.pos_cd = t.pos_cd"
				+ " and ed.drawer_no = t.drawer_no and ed.employee_no = ?)";
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}
}
