/*
 * Carries the display data of one navigation entry, set through setters only. In the navigation
 * tests, menuEntryId names the entry, and groupCd is "settings" for the first seven admin entries
 * of the second list and absent in the planet navigation.
 */
package net.ixvavel.common.beans;

/**
 * One entry of the POS main navigation.
 */
public class JSNavigationMenuEntry {

	private String displayNm;
	private String icon;
	private Boolean keepable;
	private String menuEntryId;
	private String groupCd;
	private String cssClasses;

	public void setDisplayNm(String displayNm) {
		this.displayNm = displayNm;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setKeepable(Boolean keepable) {
		this.keepable = keepable;
	}

	public void setMenuEntryId(String menuEntryId) {
		this.menuEntryId = menuEntryId;
	}

	public void setGroupCd(String groupCd) {
		this.groupCd = groupCd;
	}

	public void setCssClasses(String cssClasses) {
		this.cssClasses = cssClasses;
	}
}
