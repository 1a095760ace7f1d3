// Stand-in for the JSON transaction server's framework, which no registry serves.
package net.rl.obj.json.transaction;

/**
 * The caller's session: login name, employee and drawer; employee and drawer may be null.
 */
public class Session {

	private final String loginNm;
	private final Integer employeeId;
	private final Integer drawerNo;

	public Session(String loginNm, Integer employeeId, Integer drawerNo) {
		this.loginNm = loginNm;
		this.employeeId = employeeId;
		this.drawerNo = drawerNo;
	}

	public String getLoginNm() {
		return loginNm;
	}

	public Integer getEmployeeId() {
		return employeeId;
	}

	public Integer getDrawerNo() {
		return drawerNo;
	}
}
