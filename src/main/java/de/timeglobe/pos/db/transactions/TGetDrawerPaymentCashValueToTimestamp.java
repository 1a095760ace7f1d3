/*
 * Returns, as a Double, the cash a drawer has taken in up to a point in time, by summing
 * cash_value in drawer_payments for one tenant, POS and drawer. All four setters must be called
 * before executeSQL. If a number or the timestamp is null, binding it throws, and that error
 * surfaces as TransactException 14.
 */
package de.timeglobe.pos.db.transactions;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Date;

import net.obj.transaction.Cache;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;

/**
 * Sums the drawer's cash payments up to and including the timestamp; 0.0 when there are none.
 */
public class TGetDrawerPaymentCashValueToTimestamp extends TRead {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private Date toTimestamp;

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		// When no rows match, the sum is null, and coalesce turns it into 0. Because the bound is
		// <=, a payment stamped at the bound counts. In the overview test, payments of 50.5 and 10
		// on the day give 60.50, and the 100 paid at midnight of the next day is left out.
		String sql = "select coalesce(sum(cash_value), 0) from drawer_payments"
				+ " where tenant_no = ? and pos_cd = ? and drawer_no = ? and payment_ts <= ?";
		try (PreparedStatement ps = connection.prepareStatement(sql)) {
			ps.setInt(1, tenantNo);
			ps.setString(2, posCd);
			ps.setInt(3, drawerNo);
			ps.setTimestamp(4, new Timestamp(toTimestamp.getTime()));
			try (ResultSet r = ps.executeQuery()) {
				// An aggregate without group by yields exactly one row, so the result of next() is
				// not checked.
				r.next();
				return r.getDouble(1);
			}
		} catch (Exception e) {
			throw new TransactException(14, "error in TGetDrawerPaymentCashValueToTimestamp", e);
		}
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

	public void setDrawerNo(Integer drawerNo) {
		this.drawerNo = drawerNo;
	}

	public void setToTimestamp(Date toTimestamp) {
		this.toTimestamp = toTimestamp;
	}
}
