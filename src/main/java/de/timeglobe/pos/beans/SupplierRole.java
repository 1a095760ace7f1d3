package de.timeglobe.pos.beans;

/**
 * A row of supplier_roles: the contact with the same number is a supplier of the company, or of
 * every company when companyNo is null.
 */
public class SupplierRole {

	private Integer tenantNo;
	private Integer companyNo;
	private Integer supplierNo;

	public Integer getCompanyNo() {
		return companyNo;
	}

	public Integer getSupplierNo() {
		return supplierNo;
	}
}
