/*
 * Collects the day-closure view of one POS and day: the drawer closures, appended in order, and
 * five flags. Only enableDayClosure can be read back.
 */
package net.timeglobe.pos.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The day-closure overview of one POS and day.
 */
public class JSPosDrawerDayClosureOverview implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date day;
	private List<JSDrawerDayClosure> drawerDayClosures = new ArrayList<JSDrawerDayClosure>();
	/**
	 * In the overview test this is false while the central drawer is still at status 1. Once that
	 * drawer is closed it turns true, and enableDayClosure turns true with it.
	 */
	private Boolean allDrawersClosed;
	private Boolean showPosReport;
	private Boolean enableDayClosure;
	private Boolean existingSalesInvDrafts;
	/**
	 * In the overview test this is true because pos_day_closures holds status 3 for the day, even
	 * though not every drawer is closed.
	 */
	private Boolean dayClosed;

	public void setDay(Date day) {
		this.day = day;
	}

	public void addDrawerDayClosure(JSDrawerDayClosure drawerDayClosure) {
		drawerDayClosures.add(drawerDayClosure);
	}

	public void setAllDrawersClosed(Boolean allDrawersClosed) {
		this.allDrawersClosed = allDrawersClosed;
	}

	public void setShowPosReport(Boolean showPosReport) {
		this.showPosReport = showPosReport;
	}

	public Boolean getEnableDayClosure() {
		return enableDayClosure;
	}

	public void setEnableDayClosure(Boolean enableDayClosure) {
		this.enableDayClosure = enableDayClosure;
	}

	public void setExistingSalesInvDrafts(Boolean existingSalesInvDrafts) {
		this.existingSalesInvDrafts = existingSalesInvDrafts;
	}

	public void setDayClosed(Boolean dayClosed) {
		this.dayClosed = dayClosed;
	}
}
