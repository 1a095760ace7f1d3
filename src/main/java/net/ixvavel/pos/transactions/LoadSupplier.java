/*
 * Searches contacts that have a supplier role and returns one page of them as a SearchResult. The
 * free-text filter is split into lowercase words, and each word adds one LIKE condition over last
 * name, first name and supplier number, so every word must match somewhere. A count query and a
 * data query share the same join, WHERE clause and parameter order. The count sizes the paging,
 * and data rows outside the page are skipped or cut off in Java. Column lists and row mapping come
 * from the Contact and SupplierRole cache tables, and each row becomes a JSContact inside a
 * SearchResultEntry.
 */
package net.ixvavel.pos.transactions;

import de.timeglobe.pos.beans.Contact;
import de.timeglobe.pos.beans.SupplierRole;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;

import net.obj.transaction.CacheTable;
import net.rl.obj.json.transaction.AbstractJsonSqlTransaction;
import net.rl.obj.json.transaction.IResponder;
import net.rl.obj.json.transaction.Session;
import net.ixvavel.common.beans.Paging;
import net.ixvavel.common.beans.SearchResult;
import net.ixvavel.common.beans.SearchResultEntry;
import net.ixvavel.common.beans.Sorting;
import net.timeglobe.pos.beans.JSContact;
import net.timeglobe.pos.beans.JSCustomerContactDetail;
import net.timeglobe.tools.AuditLog;

public class LoadSupplier extends AbstractJsonSqlTransaction{
	private Integer tenantNo;
	private String posCd;
	private HashMap<String, String> filter;
	private Paging paging;
	private Sorting sorting;
	private String sessionHash;
	/**
	 * Set to true in executeSql before it is passed to Paging.getResultPaging, so any earlier
	 * value is not used.
	 */
	private Boolean ignorePaging;
	
	private Integer companyNo;
	
	private Integer departmentNo;
	/**
	 * Read from the "is-planet" property; it picks the SQL dialect and decides whether company and
	 * department numbers are read from properties.
	 */
	private boolean isPlanet;
	private static final long serialVersionUID = 1L;	
	public boolean requiresSession(){ return true;}	

	public String getSessionHash() {
		return sessionHash;
	}
	
	public void setSessionHash(String sessionHash) {
		this.sessionHash = sessionHash;
	}	
	
	@Override
	public void executeSql(Session session, IResponder response, Connection c) throws Exception {
		SearchResult sr = new SearchResult();

		PreparedStatement ps = null;
		ResultSet r = null;
		
		String filterValue ="";
		

		// A null or empty filter leaves filterValue empty, which yields no terms and so no LIKE
		// conditions.
		if (this.filter != null){
			if(this.filter.size()>0){
				filterValue = coalesce(this.filter.get("filterValue"), "");
			}else{
				filterValue ="";
			}
		}
		try{
			
			this.isPlanet = response.getProperty("is-planet", new Boolean(false));
			this.tenantNo = response.getIntProperty("tenant-no", 1);
			if(!this.isPlanet){
				this.companyNo = response.getIntProperty("company-no", 1);
				this.departmentNo = response.getIntProperty("department-no", 1);
			}
			this.ignorePaging = new Boolean(true);
			// Percent signs are removed and the text split on single spaces, with empty pieces
			// dropped. Example: "Mc% Donald  7" becomes "mc donald  7", then the pieces "mc",
			// "donald", "" and "7", leaving three terms.
			String[] words = filterValue.replace("%", "").toLowerCase().split(" ");
			Vector<String> terms = new Vector<String>();
			for(int i = 0; i<words.length;i++){
				String word = words[i].trim();
				if(!word.isEmpty()){terms.add(word);}
			}
			
			CacheTable ctCon = response.getCache().getCacheTable(Contact.class.getName());
			CacheTable ctSup = response.getCache().getCacheTable(SupplierRole.class.getName());
			// The tenant placeholder follows the two company placeholders of the join in the SQL
			// text, which sets the binding order below.
			String where = " where c.tenant_no=? ";
			// string concatenation operator and number-to-text conversion differ between databases
			String add = "||";
			String supplierNoText = "trim(char(s.supplier_no))";
			if(this.isPlanet){
				add = "+";
				supplierNoText = "cast(s.supplier_no as varchar(20))";
			}
			// Adds one AND condition per term. The placeholders are bound later in the same term
			// order.
			for(String q:terms){
				where +=" and lower(c.contact_nm "+add+" ' ' "+add+" coalesce(c.first_nm, '') "+add+" ' ' "+add+" coalesce("+supplierNoText+", '')) like ?";
			}
			where += " AND coalesce(s.supplier_no,0) > 0 ";
			// Defaults to ascending; any sort order other than DESC (trimmed, any case) also stays
			// ascending.
			String sortOrder = "ASC"; 
			if(sorting!=null && sorting.getSortOrder()!=null){				
				// only a known direction may enter the SQL text
				if("DESC".equalsIgnoreCase(sorting.getSortOrder().trim())){
					sortOrder="DESC";
				}
			}

			// coalesce(s.company_no, ?) = ? matches supplier roles of this company and roles with
			// no company. The WHERE clause needs supplier_no > 0, so contacts without a matching
			// role are dropped despite the left join.
			String supplierJoin = " left join supplier_roles s on c.tenant_no=s.tenant_no and coalesce(s.company_no, ? ) = ? and c.contact_no=s.supplier_no";
		
			
			String sql = "select count(*) from contacts c"+supplierJoin+where;
			
			System.err.println(new Date()+">> SQL "+sql);
			ps= c.prepareStatement(sql);
			// The order is company twice for the join, then tenant, then one pattern per term. It
			// must follow the placeholders' order in the SQL text.
			int qp = 1;
			ps.setInt(qp++, this.companyNo);
			ps.setInt(qp++, this.companyNo);
			ps.setInt(qp++, this.tenantNo);
			for(String q:terms){
				ps.setString(qp++, "%"+q+"%");
			}
			int numResults = 0;
			r = ps.executeQuery();
			// count(*) gives a single row; its value becomes the total used for paging.
			while(r.next()){
				numResults = r.getInt(1);
			}
			// Closed before ps and r are reused for the data query.
			close(ps);
			close(r);
			
			// Contact columns come first and supplier columns second; the getResult calls below
			// read them in that order.
			sql ="select "+ctCon.getColumnList("c")+", "+ctSup.getColumnList("s")+" from contacts c"+supplierJoin+where;
			sql += " ORDER BY " +" c.contact_nm "+sortOrder+", c.first_nm "+sortOrder;
			ps= c.prepareStatement(sql);
			qp = 1;
			ps.setInt(qp++, this.companyNo);
			ps.setInt(qp++, this.companyNo);
			ps.setInt(qp++, this.tenantNo);
			for(String q:terms){
				ps.setString(qp++, "%"+q+"%");
			}
			System.err.println(new Date()+">> SQL: "+sql);
			r = ps.executeQuery();

			System.err.println(new Date()+">> SQL: execd.");
			int cnt=0;
			
			// Paging is derived from the total count of the first query, not from the rows read
			// below.
			Paging resultPaging = Paging.getResultPaging(numResults, paging, ignorePaging.booleanValue());
			int offset = resultPaging.getOffset();
			int pageSize = resultPaging.getDataPerPage();
			sr.setPaging(resultPaging);
			
			// Rows before the offset are skipped and reading stops once the page is full. Example:
			// offset 20 and page size 10 skip rows 0–19, map rows 20–29, and break when cnt
			// reaches 30.
			while(r.next()){
				if (cnt < offset){
					cnt++;
					continue;
				}else if(cnt >= (offset+pageSize)){
					break;
				}else{
					cnt++;
				}
				Contact con = new Contact();
				SupplierRole sup = new SupplierRole();
				qp = 1;
				// Each getResult returns the next column index, so SupplierRole reading starts
				// where the Contact columns end.
				qp =ctCon.getResult(con, r, qp);
				qp =ctSup.getResult(sup, r, qp);

				AuditLog.dumpBean(con);
				AuditLog.dumpBean(sup);
				
				JSContact cu = new JSContact();
				
				cu.setTenantNo(con.getTenantNo());
				cu.setCompanyNo(sup.getCompanyNo());
				cu.setContactNo(con.getContactNo());
				cu.setLastNm(coalesce(con.getContactNm(),""));
				cu.setFirstNm(coalesce(con.getFirstNm(),""));
				cu.setTitle(coalesce(con.getTitle(),""));
				cu.setSalutation(coalesce(con.getSalutation(),""));
				cu.setStreet(coalesce(con.getStreet(),""));
				cu.setCountryCd(coalesce(con.getCountryCd(),""));
				cu.setPostalCd(coalesce(con.getPostalCd(),""));
				cu.setCity(coalesce(con.getCity(),""));
				cu.setEmail(coalesce(con.getEmail(),""));
				cu.setPhone(coalesce(con.getPhone(),""));
				cu.setMobile(coalesce(con.getMobile(),""));
				cu.setSupplierNo(sup.getSupplierNo());

				// Given the WHERE clause, returned rows carry a positive supplier number, so this
				// normally marks the contact as supplier.
				if(cu.getSupplierNo()!=null){
					cu.setIsSupplier(new Boolean(true));
				}else{
					cu.setIsSupplier(new Boolean(false));
				}
				
				SearchResultEntry sre = new SearchResultEntry();
				JSCustomerContactDetail cd = new JSCustomerContactDetail();

				// The unique id is the contact number and the id is the supplier number, both as
				// strings.
				sre.setUniqueId(""+cu.getContactNo());
				cd.setContact(cu);
				sre.setDetail(cd);
				sre.setData(cu);
				sre.setId(""+cu.getSupplierNo());
				// Shows the first name before the last name, separated by one space.
				sre.setDisplayValue(coalesce(cu.getFirstNm(),"")+" "+coalesce(cu.getLastNm(),""));
				sr.getData().add(sre);
			}
			
			
			
		}catch(SQLException ex){
			// SQL errors are printed and rethrown; in every case the finally block closes the
			// result set and statement.
			ex.printStackTrace();
			throw ex;
		}finally{
			close(r);
			close(ps);
		}
		// The response is sent only when both queries and the row mapping finish without an
		// exception.
		response.respond(sr);		
	}
	
	/**
	 * Returns the fallback only for null; an empty string is kept as it is.
	 */
	private String coalesce(String string, String string2) {
		return string == null ?  string2 : string ;
	}

	public Integer getTenantNo() {
		return tenantNo;
	}

	public void setTenantNo(Integer tenantNo) {
		this.tenantNo = tenantNo;
	}

	public HashMap<String, String> getFilter() {
		return filter;
	}

	public void setFilter(HashMap<String, String> filter) {
		this.filter = filter;
	}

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

	public Paging getPaging() {
		return paging;
	}

	public void setPaging(Paging paging) {
		this.paging = paging;
	}

	public Sorting getSorting() {
		return sorting;
	}

	public void setSorting(Sorting sorting) {
		this.sorting = sorting;
	}

	public String getPosCd() {
		return posCd;
	}

	public void setPosCd(String posCd) {
		this.posCd = posCd;
	}

}
