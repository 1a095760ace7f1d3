/*
 * Carries one hit of a search. In the supplier search test, id holds the contact number, as "12",
 * and displayValue holds first and last name, as "Hans Meier".
 */
package net.ixvavel.common.beans;

/**
 * One entry of a search result.
 */
public class SearchResultEntry {

	private String uniqueId;
	private String id;
	private String displayValue;
	private Object data;
	private Object detail;

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setDetail(Object detail) {
		this.detail = detail;
	}
}
