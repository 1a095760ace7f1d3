/*
 * Collects what a navigation load sends to the client: a reload flag, a default menu, two entry
 * lists filled by appending, and the permission map. The lists start empty, but
 * availablePermissions stays null unless it is set. The planet navigation test sees that as a
 * missing member.
 */
package net.ixvavel.common.beans;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The POS main navigation: two lists of entries in the order they were added, and the caller's
 * permissions.
 */
public class JSMainNavigationResult {

	private Boolean reload;
	private String defaultMenu;
	private List<JSNavigationMenuEntry> firstMenuList = new ArrayList<JSNavigationMenuEntry>();
	private List<JSNavigationMenuEntry> secondMenuList = new ArrayList<JSNavigationMenuEntry>();
	private LinkedHashMap<String, Integer> availablePermissions;

	public void setReload(Boolean reload) {
		this.reload = reload;
	}

	public void setDefaultMenu(String defaultMenu) {
		this.defaultMenu = defaultMenu;
	}

	public void addFirstMenuList(JSNavigationMenuEntry entry) {
		firstMenuList.add(entry);
	}

	public void addSecondMenuList(JSNavigationMenuEntry entry) {
		secondMenuList.add(entry);
	}

	public void setAvailablePermissions(LinkedHashMap<String, Integer> availablePermissions) {
		this.availablePermissions = availablePermissions;
	}
}
