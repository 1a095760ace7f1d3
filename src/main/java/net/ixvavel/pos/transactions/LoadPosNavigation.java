/*
 * Builds the point-of-sale main navigation for the current session and returns it as one
 * JSMainNavigationResult. The first menu list gets four fixed entries: dashboard, notes, contacts
 * and cashier change. The second list gets entries chosen from a permission map. That map holds
 * every known permission key for one fixed login name, or comes from a nested
 * TGetEmployeePermissions call for a logged-in employee, or stays empty. The same map is sent to
 * the client and decides which second-list entries appear, so the reported permissions and the
 * visible menu agree.
 */
package net.ixvavel.pos.transactions;

import de.timeglobe.pos.db.beans.EmployeeGroupPermissions;
import de.timeglobe.pos.db.transactions.TGetEmployeePermissions;

import java.sql.Connection;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.JSMainNavigationResult;
import net.ixvavel.common.beans.JSNavigationMenuEntry;

public class LoadPosNavigation extends AbstractJsonSqlTransaction{

	private String sessionHash;
	/**
	 * Copied into the result as its reload flag; null is turned into false before use.
	 */
	private Boolean reload;
	
	private static final long serialVersionUID = 1L;
	/**
	 * A session must exist because executeSql reads the login name, employee id and drawer number
	 * from it.
	 */
	public boolean requiresSession(){ return true;}
	public String getSessionHash() {
		return sessionHash;
	}
	
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}	

	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {

		// Replaces null with false so the result never carries a null reload flag.
		if(reload==null) reload=  new Boolean(false);
		
		JSMainNavigationResult result =  new JSMainNavigationResult();
		result.setReload(reload);  
		// Matches the menuEntryId of the first entry added below, so the client opens that entry
		// by default.
		result.setDefaultMenu("dashboard");
		JSNavigationMenuEntry entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Start");
		entry.setIcon("fa-shopping-cart");
		entry.setKeepable(true);
		entry.setMenuEntryId("dashboard");
		
		result.addFirstMenuList(entry);
		// A session with this fixed login name counts as administrator. getLoginNm() must not
		// return null here, or equals throws before any menu is sent.
		boolean isAdmin = session.getLoginNm().equals("timeglobe");
		LinkedHashMap<String, Integer> availablePermissions = new LinkedHashMap<String, Integer>();
		if(isAdmin){
			// Only the keys of the full permission map are used; each key is stored with the value
			// 1, and the map's string values are dropped.
			HashMap<String, String> allPermissions= new EmployeeGroupPermissions().getAvailablePermissions();
			for(String key: allPermissions.keySet()){
				availablePermissions.put(key, 1);
			}
		}else if(session.getEmployeeId()!=null){
			// A failed lookup is printed and swallowed. A bad cast of the agent result is caught
			// the same way. availablePermissions then keeps the empty map from above, and the menu
			// is built as for a user with no permissions.
			try{
				TGetEmployeePermissions tr =  new TGetEmployeePermissions();
				// Tenant and company fall back to 0 when the properties are absent.
				tr.setPosCd(response.getProperty("pos-cd"));
				tr.setTenantNo(response.getIntProperty("tenant-no", 0));
				tr.setCompanyNo(response.getIntProperty("company-no", 0));
				tr.setEmployeeNo(session.getEmployeeId());
				tr.setDrawerNo(session.getDrawerNo());
				// The agent's result replaces the whole map and is expected to be a LinkedHashMap
				// keyed by permission code.
				availablePermissions=(LinkedHashMap<String, Integer>)response.executeAgent(tr);	
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		// The same map object is set here and then tested by every permission check below.
		result.setAvailablePermissions(availablePermissions);
		
		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Bons");
		entry.setIcon("fa-car");
		entry.setKeepable(true);
		entry.setMenuEntryId("notes");
		
		result.addFirstMenuList(entry);
		
		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Kunden");
		entry.setIcon("fa-user");
		entry.setKeepable(true);
		entry.setMenuEntryId("contacts");
		
		result.addFirstMenuList(entry);
		
		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Kassierer wechseln");
		entry.setIcon("fa-sign-out");
		entry.setKeepable(false);
		entry.setMenuEntryId("userChange");
		
		result.addFirstMenuList(entry);
		
		// Administrators get the settings block whatever the map holds; everyone else needs the
		// P_MASTERDATA key. Each entry in the block carries groupCd "settings" so the client can
		// group them.
		if(isAdmin || (availablePermissions!=null && availablePermissions.containsKey("P_MASTERDATA"))){
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Gesch&auml;ftsstammdaten"); 
			entry.setIcon("fa-home");
			entry.setKeepable(false);
			entry.setMenuEntryId("businessunit");
			entry.setGroupCd("settings");
			result.addSecondMenuList(entry);
		
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Mitarbeiterstammdaten");
			entry.setIcon("fa-user");
			entry.setKeepable(false);
			entry.setMenuEntryId("employeeList");
			entry.setGroupCd("settings");
			result.addSecondMenuList(entry);

			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Benutzerrollen"); 
			entry.setIcon("fa-unlock-alt");
			entry.setKeepable(false);
			entry.setMenuEntryId("employeeGroups");
			entry.setGroupCd("settings");
			result.addSecondMenuList(entry);
			
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Produktkatalog"); 
			entry.setIcon("fa-shopping-cart");
			entry.setKeepable(false);
			entry.setMenuEntryId("itemNavigation");
			entry.setGroupCd("settings");
			result.addSecondMenuList(entry);

			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Preislisten"); 
			entry.setIcon("fa-tag");
			entry.setKeepable(false);
			entry.setMenuEntryId("salesPricelists");
			entry.setGroupCd("settings");
			result.addSecondMenuList(entry);

			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Professionen"); 
			entry.setIcon("fa-graduation-cap");
			entry.setKeepable(false);
			entry.setMenuEntryId("professions");
			entry.setGroupCd("settings");
			result.addSecondMenuList(entry);

			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Konfiguration");
			entry.setIcon("fa-paint-brush");
			entry.setKeepable(false);
			entry.setMenuEntryId("masterData");
			entry.setGroupCd("settings");
			result.addSecondMenuList(entry);
		}
		
		// Added for every user, with no permission check.
		entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Check-in/-out");
		entry.setIcon("fa-user");
		entry.setKeepable(false);
		entry.setMenuEntryId("employeeLog");
		result.addSecondMenuList(entry);
				
		// P_CASH gates four entries, each checked on its own. Example: a non-admin whose map is
		// {P_CASH=1} gets this entry, expenses, stock and vouchers after Check-in/-out, which
		// makes five second-list entries.
		if(availablePermissions.containsKey("P_CASH")){
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Kassen\u00fcbersicht");
			entry.setIcon("fa-shopping-cart");
			entry.setKeepable(false);
			entry.setMenuEntryId("cashierOverview");
			result.addSecondMenuList(entry);
		}

		// EXPENSES
		if(availablePermissions.containsKey("P_CASH")){
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Ausgaben");
			entry.setIcon("fa-tag");
			entry.setKeepable(false);
			entry.setMenuEntryId("purchaseNavigation");
			result.addSecondMenuList(entry);
		}

		// STOCK LAGER
		if(availablePermissions.containsKey("P_CASH")){
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Lager");
			entry.setIcon("fa-truck");
			entry.setKeepable(false);
			entry.setCssClasses("hideFrom1366");
			entry.setMenuEntryId("stockNavigation");
			result.addSecondMenuList(entry);
		}

		if(availablePermissions.containsKey("P_CASH")){
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Gutscheine");
			entry.setIcon("fa-star");
			entry.setKeepable(false);
			entry.setMenuEntryId("salesVoucher");
			result.addSecondMenuList(entry);
		}
		
		// Unlike the settings block there is no administrator shortcut here. An administrator sees
		// statistics and exports only if the full permission list contains P_MASTERDATA.
		if(availablePermissions.containsKey("P_MASTERDATA")){
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Statistiken");
			entry.setIcon("fa-bar-chart-o");
			entry.setKeepable(false);
			entry.setMenuEntryId("reports");
			result.addSecondMenuList(entry);

			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Exporte");
			entry.setIcon("fa-download");
			entry.setKeepable(false);
			entry.setMenuEntryId("exportOverview");
			result.addSecondMenuList(entry);
		}
		
		// Sends the finished navigation, with both menu lists and the permission map, as the
		// response.
		response.respond(result);
		
	}
	
}
