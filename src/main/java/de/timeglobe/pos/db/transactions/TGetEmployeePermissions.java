/*
 * Finds the employee's group in employees and returns every key and value that
 * employee_group_permissions grants to that group, as a map sorted by key. The query binds the
 * tenant, company and employee number. If the employee is unknown, or the group has no rows, the
 * map is empty.
 */
package de.timeglobe.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.LinkedHashMap;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * Reads the permissions of an employee's group: permission key -> value, empty when there are none.
 */
public class TGetEmployeePermissions extends TRead {

	private static final long serialVersionUID = 1L;

	private String posCd;
	private Integer tenantNo;
	private Integer companyNo;
	private Integer employeeNo;
	private Integer drawerNo;

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		LinkedHashMap<String, Integer> permissions = new LinkedHashMap<String, Integer>();
		// The join also matches on tenant and company, so a group number only picks up permissions
		// within the employee's own company.
		String sql = "select p.permission_key, p.permission_value from employees e"
				+ " join employee_group_permissions p on p.tenant_no = e.tenant_no and p.company_no = e.company_no"
				+ " and p.employee_group_no = e.employee_group_no"
				+ " where e.tenant_no = ? and e.company_no = ? and e.employee_no = ? order by p.permission_key";
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			ps.setInt(1, tenantNo);
			ps.setInt(2, companyNo);
			ps.setInt(3, employeeNo);
			try (ResultSet r = ps.executeQuery()) {
				while (r.next()) {
					// getObject keeps a null permission_value as null instead of 0. The cast needs
					// an integer column; any other type raises ClassCastException, which becomes
					// TransactException 14.
					permissions.put(r.getString(1), (Integer) r.getObject(2));
				}
			}
		} catch (Exception e) {
			throw new TransactException(14, "error in TGetEmployeePermissions", e);
		}
		// In NavigationTest, employee 8 of group 11 gets exactly {"P_CASH":1}.
		return permissions;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public void setEmployeeNo(Integer employeeNo) {
		this.employeeNo = employeeNo;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}
}
