/*
 * Carries a contact in the form the client receives. Key, name, address and contact fields are
 * written through setters. Getters let code read back the contact number, both names and the
 * supplier number.
 */
package net.timeglobe.pos.beans;

/**
 * A contact as the client shows it; supplierNo and isSupplier tell its supplier role.
 */
public class JSContact {

	private Integer tenantNo;
	/**
	 * Contact has no company number. In SupplierRole, a null company means a supplier of every
	 * company, as for contact 13 in the supplier test.
	 */
	private Integer companyNo;
	private Integer contactNo;
	/**
	 * This holds the family name; in the supplier test a contact without a first name is shown as
	 * " Schulz".
	 */
	private String lastNm;
	private String firstNm;
	private String title;
	private String salutation;
	private String street;
	private String countryCd;
	private String postalCd;
	private String city;
	private String email;
	private String phone;
	private String mobile;
	private Integer supplierNo;
	/**
	 * Only supplierNo can be read back; isSupplier has a setter and no getter.
	 */
	private Boolean isSupplier;

	public Integer getContactNo() {
		return contactNo;
	}

	public String getFirstNm() {
		return firstNm;
	}

	public String getLastNm() {
		return lastNm;
	}

	public Integer getSupplierNo() {
		return supplierNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public void setContactNo(Integer contactNo) {
		this.contactNo = contactNo;
	}

	public void setLastNm(String lastNm) {
		this.lastNm = lastNm;
	}

	public void setFirstNm(String firstNm) {
		this.firstNm = firstNm;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSalutation(String salutation) {
		this.salutation = salutation;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setCountryCd(String countryCd) {
		this.countryCd = countryCd;
	}

	public void setPostalCd(String postalCd) {
		this.postalCd = postalCd;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSupplierNo(Integer supplierNo) {
		this.supplierNo = supplierNo;
	}

	public void setIsSupplier(Boolean isSupplier) {
		this.isSupplier = isSupplier;
	}
}
