/*
 * Counts the sales invoices of one tenant and POS that are marked as drafts and returns the count
 * as an Integer. Any failure, including a null tenant number, becomes TransactException 14.
 */
package de.timeglobe.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * Counts the POS's draft sales invoices.
 */
public class TGetExistingDraftSalesInvCnt extends TRead {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;
	private String posCd;

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		// coalesce treats a null draft like 0, so only rows whose draft is exactly 1 are counted.
		String sql = "select count(*) from sales_invs where tenant_no = ? and pos_cd = ? and coalesce(draft, 0) = 1";
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			try (ResultSet r = ps.executeQuery()) {
				// count(*) always yields one row, holding 0 when nothing matches.
				r.next();
				return r.getInt(1);
			}
		} catch (Exception e) {
			throw new TransactException(14, "error in TGetExistingDraftSalesInvCnt", e);
		}
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}
}
