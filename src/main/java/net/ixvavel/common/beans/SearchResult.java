package net.ixvavel.common.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a search: its paging and the entries of the page.
 */
public class SearchResult {

	private Paging paging;
	private List<SearchResultEntry> data = new ArrayList<SearchResultEntry>();

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public List<SearchResultEntry> getData() {
		return data;
	}
}
