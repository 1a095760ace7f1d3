/*
 * Carries one drawer's closure of a day, keyed by tenant, POS code, drawer number and day. Each
 * column has a getter and a setter, so the object can be filled from the table or built in code.
 * JSDrawerDayClosure.setDrawerDayClosureValues copies it field by field.
 */
package de.timeglobe.pos.beans;

import java.util.Date;

/**
 * A row of drawer_day_closures: a drawer's closure of one day (status 1 open, 2 closed).
 */
public class DrawerDayClosure {

	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	/**
	 * The test rows store the day as midnight of that day.
	 */
	private Date closureDay;
	private Integer status;

	public Integer getTenantNo() {
		return tenantNo;
	}

	public String getPosCd() {
		return posCd;
	}

	public Integer getDrawerNo() {
		return drawerNo;
	}

	public Date getClosureDay() {
		return closureDay;
	}

	public Integer getStatus() {
		return status;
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

	public void setClosureDay(Date closureDay) {
		this.closureDay = closureDay;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
