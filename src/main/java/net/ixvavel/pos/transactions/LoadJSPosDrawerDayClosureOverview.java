/*
 * Builds the day-closure overview for one point of sale. execute reads tenant, POS code, company
 * and the session employee from the responder's properties, runs the agent on this object and
 * sends back the JSPosDrawerDayClosureOverview it returns. executeSQL loads the drawers and that
 * day's drawer closures, both keyed as "tenantNo;posCd;drawerNo" so they can be matched, and
 * limits the drawers to the employee's drawer list unless the caller is a planet user. Each
 * visible drawer becomes a JSDrawerDayClosure carrying its status and end-of-day cash amount.
 * Closed-drawer counts decide the all-closed and enable-closure flags, and draft sales invoices
 * and an already closed day (status 3) are also reported.
 */
package net.ixvavel.pos.transactions;

import de.timeglobe.pos.beans.DrawerDayClosure;
import de.timeglobe.pos.beans.PosDayClosure;
import de.timeglobe.pos.beans.PosDrawer;
import de.timeglobe.pos.db.transactions.TGetDrawerPaymentCashValueToTimestamp;
import de.timeglobe.pos.db.transactions.TGetEmployeePermissions;
import de.timeglobe.pos.db.transactions.TGetExistingDraftSalesInvCnt;
import de.timeglobe.pos.db.transactions.TReadEmployeeDrawers;
import de.timeglobe.pos.db.transactions.TReadEmployeeDrawersWithCentral;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

import net.obj.transaction.Cache;
import net.obj.transaction.CacheTable;
import net.obj.transaction.TRead;
import net.obj.transaction.TransactException;
import net.obj.util.DateUtils;
import net.obj.util.Utils;
import net.rl.obj.json.transaction.IJsonTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.timeglobe.pos.beans.JSDrawerDayClosure;
import net.timeglobe.pos.beans.JSPosDrawerDayClosureOverview;

public class LoadJSPosDrawerDayClosureOverview extends TRead implements IJsonTransaction {

	/**
	 * Diese Klasse liefert die Übersicht für den Tagesabschluss
	 * 
	 * - Alle aktuellen Kassen holen (Read PosDrawer)
	 * 	
	 */

	private static final long serialVersionUID = 1L;
	
	private String           	sessionHash;
	
	private Integer	          	tenantNo;
	private Integer	          	companyNo;
	private Integer	          	departmentNo;
	private String           	posCd;
	/**
	 * Day whose closures are read; every query strips its time, so only the date part matters.
	 */
	private Date   				day;
	private Integer	          	employeeNo;
    /**
     * When true, pos-cd and company-no are not read from the properties, no permissions are
     * loaded, and every drawer with a number is shown.
     */
    private boolean          	isPlanet;
    
	public Integer getCompanyNo() {
		return companyNo;
	}

	public void setCompanyNo(Integer companyNo) {
		this.companyNo = companyNo;
	}

	public Integer getDepartmentNo() {
		return departmentNo;
	}

	public void setDepartmentNo(Integer departmentNo) {
		this.departmentNo = departmentNo;
	}

	@Override
	public boolean requiresSession() {
		return true;
	}

	public String getSessionHash() {
		return this.sessionHash;
	}

	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}

	public void execute(Session session, IResponder response) throws Exception {
		
		// The Boolean returned for is-planet is unboxed into the primitive field; tenant-no
		// defaults to 1.
		this.isPlanet = response.getProperty("is-planet", new Boolean(false));
		this.tenantNo = response.getIntProperty("tenant-no",1);
			
		// Only non-planet requests take pos-cd (default "0") and company-no (default 1) from the
		// properties; otherwise posCd and companyNo keep whatever the setters assigned.
		if (!isPlanet) {
			posCd = response.getProperty("pos-cd", "0"); 
			companyNo = response.getIntProperty("company-no",1);
		}
		// The session employee becomes employeeNo, which drives the permission and drawer lookups
		// in executeSQL.
		this.setEmployeeId(session.getEmployeeId());

		// execute the agent
		JSPosDrawerDayClosureOverview jsPosDrawerDayClosureOverview = (JSPosDrawerDayClosureOverview) response.executeAgent(this);
	
		// Respond now 
		response.respond(jsPosDrawerDayClosureOverview);

	}

	@Override
	public Serializable executeSQL(Connection connection, Cache cache) throws TransactException {
		JSPosDrawerDayClosureOverview jsPosDrawerDayClosureOverview    = new JSPosDrawerDayClosureOverview();

		/**
		 *  Alle aktuellen Kassen 
		 */
		Hashtable<String, PosDrawer> posDrawers = getDrawers(connection, cache);
		
		/**
		 *  Alle bereits vorhandenen aktuellen Kassen DayClosures 
		 */
		Hashtable<String, DrawerDayClosure> posDrawerDayClosures = getDrawerDayClosuresByDay(connection, cache, day);
		
		jsPosDrawerDayClosureOverview.setDay(day);
		
		// Stays null for planet users or when no employee is known; showDrawer then shows all
		// numbered drawers for planet users and none otherwise.
		Vector<PosDrawer> drawersWithPermission    = null;
		    
		// Check permissions
		int cntClosedDrawers = 0;
		
		LinkedHashMap<String, Integer> employeePermissions = null;
		
		// Permissions are loaded only for a known non-planet employee; otherwise
		// employeePermissions stays null, and both permission flags set below come out false.
		if (!isPlanet && this.employeeNo != null) {
			 employeePermissions = loadEmployeeRights(connection, cache, this.employeeNo);
	
			/**
			 * Check permission P_DO_DAY_CLOSURE
			 */	
			if (hasPermission(employeePermissions, "P_DO_DAY_CLOSURE")) { 
				
			    // The employee's drawer list comes from the "with central" read when
			    // P_DO_DAY_CLOSURE is granted and from the plain read otherwise; it is used only
			    // to decide which drawer numbers are shown.
			    TReadEmployeeDrawersWithCentral tr = new TReadEmployeeDrawersWithCentral();
			    tr.setTenantNo(this.tenantNo);
			    tr.setCompanyNo(this.companyNo);
			    tr.setPosCd(this.posCd);
			    tr.setEmployeeNo(this.employeeNo);
			    drawersWithPermission = (Vector<PosDrawer>) tr.executeSQL(connection, cache);
			} else {
			    TReadEmployeeDrawers tr = new TReadEmployeeDrawers();
			    tr.setTenantNo(this.tenantNo);
			    tr.setCompanyNo(this.companyNo);
			    tr.setPosCd(this.posCd);
			    tr.setEmployeeNo(this.employeeNo);
			    drawersWithPermission = (Vector<PosDrawer>) tr.executeSQL(connection, cache);			
			}
		}
		
		
		// Counts closed drawers across all drawers, hidden and unselectable ones included, whereas
		// cntClosedDrawers counts only drawers shown to this employee.
		int cntAllClosedDrawers = 0;
		
		for (String drawerKey : posDrawers.keySet()) {
			PosDrawer posDrawer = posDrawers.get(drawerKey);
			// Uses the same key format as getDrawers, so null here means no closure row exists yet
			// for this drawer and day.
			DrawerDayClosure drawerDayClosure = posDrawerDayClosures.get(drawerKey);
			
			boolean showDrawer = this.showDrawer(drawersWithPermission, posDrawer.getDrawerNo(), isPlanet, this.employeeNo);
			
			// A null unselectable flag is treated as false.
			if (showDrawer && !Utils.coalesce(posDrawer.getUnselectable(), new Boolean(false))) {
				boolean isGenerated = false;
				// A missing closure is built in memory with status 1 and marked as generated;
				// nothing is written to the database here.
				if (drawerDayClosure == null) {
					drawerDayClosure = new DrawerDayClosure();
					
					drawerDayClosure.setDrawerNo(posDrawer.getDrawerNo());
					drawerDayClosure.setClosureDay(day);
					drawerDayClosure.setPosCd(posCd);
					drawerDayClosure.setTenantNo(tenantNo);
					drawerDayClosure.setStatus(1);

					isGenerated = true;
				}
				
				// Stored rows with a null status are also treated as status 1, so the intValue
				// comparison below never hits a null.
				if (drawerDayClosure.getStatus() == null) {
					drawerDayClosure.setStatus(1);
				}

				// status 2: drawer closed
				if (drawerDayClosure.getStatus().intValue() == 2) {
					cntClosedDrawers++;
					cntAllClosedDrawers++;
				}

				JSDrawerDayClosure jsDrawerDayClosure = new JSDrawerDayClosure();
				jsDrawerDayClosure.setDrawerDayClosureValues(drawerDayClosure);
				jsDrawerDayClosure.setGenerated(new Boolean(isGenerated));
				jsDrawerDayClosure.setDrawerNm(posDrawer.getDrawerNm());
				
				/**
				 * Die aktuelle Kassenbarmenge zum ende des tages berechnen und mitgeben
				 */
				Calendar endOfDay = Calendar.getInstance();
				// Cash is summed up to 23:59:59 on the closure day, using the date of day with its
				// time stripped.
				endOfDay.setTime(DateUtils.stripTime(day));
				endOfDay.set(Calendar.HOUR_OF_DAY, 23);
				endOfDay.set(Calendar.MINUTE, 59);
				endOfDay.set(Calendar.SECOND, 59);
				
				
				jsDrawerDayClosure.setDrawerDayCashAmount(getDrawerCashAmount(connection, cache, tenantNo, posCd, posDrawer.getDrawerNo(), endOfDay.getTime()));
				
				jsDrawerDayClosure.doubleToString();
				
				jsPosDrawerDayClosureOverview.addDrawerDayClosure(jsDrawerDayClosure); 	
			} else {
				// Hidden or unselectable drawers count as closed in the overall total. They count
				// toward the employee's total only when shown, which here means shown but
				// unselectable.
				if (showDrawer) {
					cntClosedDrawers++;
				}
				cntAllClosedDrawers++;
			}
		}
		
		// Example: three drawers, two shown with status 2 and one hidden, give cntAllClosedDrawers
		// 3, so allDrawersClosed is true. With no drawers at all, the zero check keeps it false.
		if (cntAllClosedDrawers != 0 && cntAllClosedDrawers == posDrawers.size()) {
			jsPosDrawerDayClosureOverview.setAllDrawersClosed(new Boolean(true));
		} else {
			jsPosDrawerDayClosureOverview.setAllDrawersClosed(new Boolean(false));	
		}
		
		/**
		 * Check permission P_POS_REPORT
		 */
		jsPosDrawerDayClosureOverview.setShowPosReport(this.hasPermission(employeePermissions, "P_POS_REPORT"));	
		
		/**
		 * manage Dayclosure - wenn er aktiv sein soll
		 */
		
		jsPosDrawerDayClosureOverview.setEnableDayClosure(this.hasPermission(employeePermissions, "P_DO_DAY_CLOSURE"));
		
		// Day closure stays enabled only if every drawer was counted in cntClosedDrawers. Example:
		// an employee sees two of three drawers, both closed; cntClosedDrawers is 2, not 3, so
		// closure is disabled. With zero drawers it is disabled too.
		if (jsPosDrawerDayClosureOverview.getEnableDayClosure() && (cntClosedDrawers == 0 || cntClosedDrawers != posDrawers.size())) {
			jsPosDrawerDayClosureOverview.setEnableDayClosure(new Boolean(false));
		}
				
		/**
		 * Gibt es bereits angelegte Entwürfe von SalesInvoices
		 */
		TGetExistingDraftSalesInvCnt tExistingDSalesInvs = new TGetExistingDraftSalesInvCnt();
		tExistingDSalesInvs.setTenantNo(tenantNo);
		tExistingDSalesInvs.setPosCd(posCd);
	    
		Integer cntExistingDSalesInvs = null;
		
		// A failing draft count is printed and ignored, leaving the count null so the drafts flag
		// is not set.
		try {
			cntExistingDSalesInvs = (Integer) tExistingDSalesInvs.executeSQL(connection, cache);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// setExistingSalesInvDrafts is called only with true; when there are no drafts it is not
		// called at all.
		if (cntExistingDSalesInvs != null && cntExistingDSalesInvs > 0) { 
			jsPosDrawerDayClosureOverview.setExistingSalesInvDrafts(new Boolean(true)); 
		}
		
		/**
		 * Ist der Tag bereits abgeschlossen
		 */
		jsPosDrawerDayClosureOverview.setDayClosed(isDayClosed(connection, cache, day));
		
		return jsPosDrawerDayClosureOverview;
	}
	
	
	/**
	 * Check whether the given permission key is among the availablePermissions
	 */
	private Boolean hasPermission(LinkedHashMap<String, Integer> availablePermissions, String permissionKey) {
		// Only the presence of the key counts; the Integer value stored for it is ignored. A null
		// or empty map yields false.
		if (availablePermissions != null && availablePermissions.size() > 0 && availablePermissions.containsKey(permissionKey)) {
			return new Boolean(true);
		}
			
		return new Boolean(false);
	}
	
	
	/**
	 * Read the permissions of the given employee and return it as an linked HashMap
	 */
	private LinkedHashMap<String, Integer> loadEmployeeRights(Connection connection, Cache cache, Integer employeeId) throws TransactException {
		
		/**
		 * Read the permissions of the employee
		 */
		TGetEmployeePermissions permissions = new TGetEmployeePermissions();
		// The permissions are scoped by employee, company, POS code and tenant. The map is
		// returned unchanged, and hasPermission tolerates a null result.
		permissions.setEmployeeNo(employeeId);
		permissions.setCompanyNo(companyNo);
		permissions.setPosCd(posCd);
		permissions.setTenantNo(this.tenantNo);
		
		LinkedHashMap<String, Integer> availablePermissions = (LinkedHashMap<String, Integer>) permissions.executeSQL(connection, cache);				
					
		return availablePermissions;
	}
	
	
	private Double getDrawerCashAmount(Connection connection, Cache cache, Integer tenantNo, String posCd, Integer drawerNo, Date timestamp) throws TransactException {
		
		// Asks TGetDrawerPaymentCashValueToTimestamp for the cash payment value of one drawer up
		// to the given timestamp, and passes the Double straight to the caller.
		TGetDrawerPaymentCashValueToTimestamp tr = new TGetDrawerPaymentCashValueToTimestamp();
		tr.setTenantNo(tenantNo);
		tr.setPosCd(posCd);
		tr.setDrawerNo(drawerNo);
		tr.setToTimestamp(timestamp);

		return (Double)tr.executeSQL(connection, cache);
	}
	
	
	/**
	 * Drawers without a number are never shown. Planet callers see every numbered drawer; others
	 * see only drawers whose number matches an entry in drawersWithPermission, compared by int
	 * value.
	 */
	private boolean showDrawer(Vector<PosDrawer> drawersWithPermission, Integer drawerNo, Boolean isPlanet, Integer employeeNo) {
		if (drawerNo == null) {
			return false;
		}
		
		/**
		 * Planet mitarbeiter darf alle sehen
		 */
		if (isPlanet) {
			return true;
		} else {
			if (employeeNo == null || drawersWithPermission == null) {
				return false;
			}
			
			Iterator<PosDrawer> iterator = drawersWithPermission.iterator();
			
			while(iterator.hasNext()) {
				
				PosDrawer posDrawer = iterator.next();
				
				if (posDrawer.getDrawerNo().intValue() == drawerNo.intValue()) {
					return true;
				}
			}
			
			return false;
		}
	}
	
	
	/**
	 * Prüfen ob Tagesabschluss bereits erstellt wurde
	 */
	private Boolean isDayClosed(Connection connection, Cache cache, Date day) throws TransactException {
		
		// Stays false when no closure row exists for the day.
		Boolean dayClosed = new Boolean(false);
		
		PreparedStatement ps = null;
		ResultSet         r  = null;
		PosDayClosure posDayClosure = null;
		
		try {
			CacheTable ctPosDayClosures = cache.getCacheTable(PosDayClosure.class.getName());
			
			String sql  = " select " + ctPosDayClosures.getColumnList("t");
			       sql += " from " + ctPosDayClosures.getTableName() + " t";
			       sql += " where tenant_no = ? ";
			       sql += " and pos_cd = ? ";
			       sql += " and ";
			       // Both sides are cast to DATE, so a closure_day that has a time component still
			       // matches, unlike the exact comparison in getDrawerDayClosuresByDay.
			       sql += " cast(closure_day as DATE) = cast(? as Date)  ";
			        
			System.err.println("SQL: " + sql);
			
			ps = connection.prepareStatement(sql);
			
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setTimestamp(qp++, new Timestamp(DateUtils.stripTime(day).getTime()));
			
			r = ps.executeQuery();
	
			// Only the first matching row is checked. A null status is coalesced to 1, and only
			// status 3 marks the day closed.
			if (r.next()){
				posDayClosure = new PosDayClosure();
				ctPosDayClosures.getResult(posDayClosure, r, 1); 
				
				// status 3: day closed
				if (Utils.coalesce(posDayClosure.getStatus(), new Integer(1) ) == 3) {
					dayClosed = new Boolean(true);
				}
			}
			
		} catch (Exception e) {
			// Any failure, including SQL errors, is wrapped as a TransactException with code 14;
			// the finally block still closes the result set and statement.
			throw new TransactException(14, "error in getDrawers", e);
		} finally {
			close(r);
			close(ps);
		}
	
		return dayClosed;
	}
	
	
	/**
	 * PosDrawerDayClosure lesen
	 */
	private Hashtable<String, DrawerDayClosure> getDrawerDayClosuresByDay(Connection connection, Cache cache, Date day) throws TransactException {
		Hashtable<String, DrawerDayClosure> posDrawerDayClosures = new Hashtable<String, DrawerDayClosure>();
		
		PreparedStatement ps = null;
		ResultSet         r  = null;
		DrawerDayClosure drawerDayClosure = null;
		
		try {
			CacheTable ctPosDrawerDayClosures = cache.getCacheTable(DrawerDayClosure.class.getName());
	
			String sql  = " select " + ctPosDrawerDayClosures.getColumnList("t");
			       sql += " from " + ctPosDrawerDayClosures.getTableName() + " t";
			       sql += " where tenant_no = ? ";
			       sql += " and pos_cd = ? ";
			       // Exact match against the midnight timestamp of day, so only rows stored
			       // without a time part are found.
			       sql += " and closure_day = ? ";
			        
			System.err.println("SQL: " + sql);
			
			ps = connection.prepareStatement(sql);
			
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			ps.setTimestamp(qp++, new Timestamp(DateUtils.stripTime(day).getTime()));
		
			r = ps.executeQuery();
		
			String key = "";
			 
			while (r.next()){
				drawerDayClosure = new DrawerDayClosure();
				ctPosDrawerDayClosures.getResult(drawerDayClosure, r, 1); 
				
				// Uses the same key format as getDrawers; if two rows share a drawer, the later
				// row replaces the earlier one.
				key = drawerDayClosure.getTenantNo() + ";" + drawerDayClosure.getPosCd() + ";" + drawerDayClosure.getDrawerNo();
				
				posDrawerDayClosures.put(key, drawerDayClosure);
			}
			
			
		} catch (Exception e) {
			throw new TransactException(14, "error in getDrawers", e);
		} finally {
			close(r);
			close(ps);
		}
	
		
		return posDrawerDayClosures;
	}
	

	/**
	 * Alle Kassen lesen
	 */
	private Hashtable<String, PosDrawer> getDrawers(Connection connection, Cache cache) throws TransactException {
		Hashtable<String, PosDrawer> posDrawers = new Hashtable<String, PosDrawer>();
		
		PreparedStatement ps = null;
		ResultSet         r  = null;
		PosDrawer posDrawer = null;
		
		try {
			CacheTable ctPosDrawers = cache.getCacheTable(PosDrawer.class.getName());
	
			String sql  = " select " + ctPosDrawers.getColumnList("t");
			       sql += " from " + ctPosDrawers.getTableName() + " t";
			       sql += " where tenant_no = ? ";
			       sql += " and pos_cd = ? ";
			       // Unselectable drawers are already excluded in SQL, and a null flag is treated
			       // as selectable.
			       sql += " and coalesce(unselectable,0) = 0 ";
			        
			System.err.println("SQL: " + sql);
			
			ps = connection.prepareStatement(sql);
			
			int qp = 1;
			ps.setInt(qp++, this.tenantNo);
			ps.setString(qp++, this.posCd);
			
			r = ps.executeQuery();
		
			String key = "";
			 
			while (r.next()){
				posDrawer = new PosDrawer();
				ctPosDrawers.getResult(posDrawer, r, 1); 
				
				// This key is the lookup key for the closures map in executeSQL, so both must keep
				// the same format.
				key = posDrawer.getTenantNo() + ";" + posDrawer.getPosCd() + ";" + posDrawer.getDrawerNo();
				
				posDrawers.put(key, posDrawer);
			}
			
			
		} catch (Exception e) {
			throw new TransactException(14, "error in getDrawers", e);
		} finally {
			close(r);
			close(ps);
		}
	
		
		return posDrawers;
	}
	
	
	/**
	 * Closing errors are swallowed so that cleanup in a finally block cannot replace the original
	 * exception.
	 */
	protected void close(PreparedStatement ps) {
		if (ps != null) {
			try {
				ps.close();
			} catch (SQLException e){
				;
			}
		}
	}
	
	
	protected void close(ResultSet r) {
		if (r != null) {
			try {
				r.close();
			} catch (SQLException e){
				;
			}
		}
	}

	

	public String getPosCd() {
		return posCd;
	}


	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}


	public Integer getTenantNo() {
		return tenantNo;
	}


	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}


	/**
	 * The employee id accessors read and write the employeeNo field used throughout executeSQL.
	 */
	public Integer getEmployeeId() {
		return employeeNo;
	}


	public void setEmployeeId(Integer employeeId) {
		this.employeeNo = employeeId;
	}


}
