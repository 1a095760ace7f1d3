package de.timeglobe.pos.beans;

import java.util.Date;

/**
 * A row of pos_day_closures: a POS's closure of one day (status 3 closed).
 */
public class PosDayClosure {

	private Integer tenantNo;
	private String posCd;
	private Date closureDay;
	private Integer status;

	public Integer getStatus() {
		return status;
	}
}
