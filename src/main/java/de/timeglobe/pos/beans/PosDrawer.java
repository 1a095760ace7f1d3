/*
 * Carries one drawer of a POS, keyed by tenant, POS code and drawer number, with its name and an
 * unselectable flag. It is Serializable because TReadEmployeeDrawers returns a Vector of these
 * objects.
 */
package de.timeglobe.pos.beans;

import java.io.Serializable;

/**
 * A row of pos_drawers; CacheTable fills its fields.
 */
public class PosDrawer implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer tenantNo;
	private String posCd;
	private Integer drawerNo;
	private String drawerNm;
	private Boolean unselectable;

	public Integer getTenantNo() {
		return tenantNo;
	}

	public String getPosCd() {
		return posCd;
	}

	public Integer getDrawerNo() {
		return drawerNo;
	}

	public String getDrawerNm() {
		return drawerNm;
	}

	public Boolean getUnselectable() {
		return unselectable;
	}
}
