package net.ixvavel.common.beans;

/**
 * The page of a search: which results it holds, and how many results there are in all.
 */
public class Paging {

	private int offset;
	private int dataPerPage;
	private int total;

	/**
	 * The result's paging: with ignorePaging or no requested page, every result on one page;
	 * otherwise the requested page.
	 */
	public static Paging getResultPaging(int numResults, Paging requestPaging, boolean ignorePaging) {
		Paging paging = new Paging();
		paging.total = numResults;
		if (ignorePaging || requestPaging == null) {
			paging.dataPerPage = numResults;
		} else {
			paging.offset = requestPaging.offset;
			paging.dataPerPage = requestPaging.dataPerPage;
		}
		return paging;
	}

	public int getOffset() {
		return offset;
	}

	public int getDataPerPage() {
		return dataPerPage;
	}
}
