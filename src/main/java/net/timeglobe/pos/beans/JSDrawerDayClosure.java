package net.timeglobe.pos.beans;

import de.timeglobe.pos.beans.DrawerDayClosure;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

/**
 * A drawer's closure of one day as the client shows it, with the drawer's cash at the day's end.
 */
public class JSDrawerDayClosure implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private Date closureDay;
	private Integer status;
	private Boolean generated;
	private String drawerNm;
	private Double drawerDayCashAmount;
	private String drawerDayCashAmountStr;

	public void setDrawerDayClosureValues(DrawerDayClosure drawerDayClosure) {
		this.tenantNo = drawerDayClosure.getTenantNo();
		this.posCd = drawerDayClosure.getPosCd();
		this.drawerNo = drawerDayClosure.getDrawerNo();
		this.closureDay = drawerDayClosure.getClosureDay();
		this.status = drawerDayClosure.getStatus();
	}

	/**
	 * Fills the text form of the cash amount, with two decimals.
	 */
	public void doubleToString() {
		this.drawerDayCashAmountStr = drawerDayCashAmount == null ? null : String.format(Locale.ROOT, "%.2f", drawerDayCashAmount);
	}

	public void setGenerated(Boolean generated) {
		this.generated = generated;
	}

	public void setDrawerNm(String drawerNm) {
		this.drawerNm = drawerNm;
	}

	public void setDrawerDayCashAmount(Double drawerDayCashAmount) {
		this.drawerDayCashAmount = drawerDayCashAmount;
	}
}
