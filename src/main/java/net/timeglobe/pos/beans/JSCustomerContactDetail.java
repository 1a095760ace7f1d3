package net.timeglobe.pos.beans;

/**
 * The detail of a contact in a search result.
 */
public class JSCustomerContactDetail {

	private JSContact contact;

	public void setContact(JSContact contact) {
		this.contact = contact;
	}
}
