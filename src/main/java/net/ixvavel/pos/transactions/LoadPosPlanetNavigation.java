/*
 * Builds the navigation for the planet variant of the point of sale. The first list holds one
 * dashboard entry and the second list seven master-data, statistics and export entries. isAdmin is
 * fixed to true, so the permission map is filled with every key from EmployeeGroupPermissions and
 * the per-employee lookup never runs. All seven entries are then added. Unlike LoadPosNavigation,
 * the permission map is not put into the result and no entry gets a group code.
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

public class LoadPosPlanetNavigation extends AbstractJsonSqlTransaction{

	private String sessionHash;
	/**
	 * Caller-supplied through setReload. Null is replaced by false in executeSql before it is
	 * copied into the result.
	 */
	private Boolean reload;
	
	private static final long serialVersionUID = 1L;
	/**
	 * A session must exist for the framework to run this transaction.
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

		if(reload==null) reload=  new Boolean(false);
		
		JSMainNavigationResult result =  new JSMainNavigationResult();
		result.setReload(reload);  
		result.setDefaultMenu("dashboard");
		JSNavigationMenuEntry entry = new JSNavigationMenuEntry();
		entry.setDisplayNm("Start");
		entry.setIcon("fa-shopping-cart");
		entry.setKeepable(true);
		entry.setMenuEntryId("dashboard");
		
		result.addFirstMenuList(entry);
		
		// Fixed to true, so only the first branch below runs and the menu block's condition holds
		// whatever the map contains.
		boolean isAdmin = true;
		LinkedHashMap<String, Integer> availablePermissions = new LinkedHashMap<String, Integer>();
		if(isAdmin){
			// Only the keys are used; each is stored with the value 1.
			HashMap<String, String> allPermissions= new EmployeeGroupPermissions().getAvailablePermissions();
			for(String key: allPermissions.keySet()){
				availablePermissions.put(key, 1);
			}
		}else if(session.getEmployeeId()!=null){
			try{
				TGetEmployeePermissions tr =  new TGetEmployeePermissions();
				tr.setPosCd(response.getProperty("pos-cd"));
				tr.setTenantNo(response.getIntProperty("tenant-no", 0));
				tr.setCompanyNo(response.getIntProperty("company-no", 0));
				tr.setEmployeeNo(session.getEmployeeId());
				tr.setDrawerNo(session.getDrawerNo());
				availablePermissions=(LinkedHashMap<String, Integer>)response.executeAgent(tr);	
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		
		// Because isAdmin is true, this block runs on every call. Its seven entries are added to
		// the second list in the order written.
		if(isAdmin || (availablePermissions!=null && availablePermissions.containsKey("P_MASTERDATA"))){
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Gesch&auml;ftsstammdaten"); 
			entry.setIcon("fa-home");
			entry.setKeepable(false);
			entry.setMenuEntryId("businessunit");
			result.addSecondMenuList(entry);
		
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Mitarbeiterstammdaten");
			entry.setIcon("fa-user");
			entry.setKeepable(false);
			entry.setMenuEntryId("employeeList");
			result.addSecondMenuList(entry);

			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Benutzerrollen"); 
			entry.setIcon("fa-unlock-alt");
			entry.setKeepable(false);
			entry.setMenuEntryId("employeeGroups");
			result.addSecondMenuList(entry);
			
			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Produktkatalog"); 
			entry.setIcon("fa-shopping-cart");
			entry.setKeepable(false);
			entry.setMenuEntryId("itemNavigation");
			result.addSecondMenuList(entry);

			entry = new JSNavigationMenuEntry();
			entry.setDisplayNm("Preislisten"); 
			entry.setIcon("fa-tag");
			entry.setKeepable(false);
			entry.setMenuEntryId("salesPricelists");
			result.addSecondMenuList(entry);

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

		// Sends the navigation back; the permission map built above is used only for the
		// condition, not returned.
		response.respond(result);
		
	}
	
	/**
	 * Together with setReload, lets the request set the reload flag that executeSql echoes into
	 * the result.
	 */
	public Boolean getReload() {
		return reload;
	}

	public void setReload(Boolean reload) {
		this.reload = reload;
	}

	
}
