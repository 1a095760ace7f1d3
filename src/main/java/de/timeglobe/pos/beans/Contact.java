/*
 * Carries one contact row read-only: tenant and contact number as its key, the name parts, a
 * postal address, and e-mail, phone and mobile. Because the class has only getters, no code shown
 * here can change a value once the object is filled.
 */
package de.timeglobe.pos.beans;

/**
 * A row of contacts; CacheTable fills its fields.
 */
public class Contact {

	private Integer tenantNo;
	private Integer contactNo;
	/**
	 * In the supplier search test this value follows the first name in the display value, as in
	 * "Hans Meier" for contact_nm Meier.
	 */
	private String contactNm;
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

	public Integer getTenantNo() {
		return tenantNo;
	}

	public Integer getContactNo() {
		return contactNo;
	}

	public String getContactNm() {
		return contactNm;
	}

	public String getFirstNm() {
		return firstNm;
	}

	public String getTitle() {
		return title;
	}

	public String getSalutation() {
		return salutation;
	}

	public String getStreet() {
		return street;
	}

	public String getCountryCd() {
		return countryCd;
	}

	public String getPostalCd() {
		return postalCd;
	}

	public String getCity() {
		return city;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return mobile;
	}
}
