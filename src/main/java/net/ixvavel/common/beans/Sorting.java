package net.ixvavel.common.beans;

/**
 * The requested sort order of a search, "ASC" or "DESC".
 */
public class Sorting {

	private String sortOrder;

	public String getSortOrder() {
		return sortOrder;
	}
}
