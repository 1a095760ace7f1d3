-- Derby schema of the tables the POS transactions read; load it with ij.

CREATE TABLE employees (
	tenant_no INTEGER NOT NULL,
	company_no INTEGER NOT NULL,
	employee_no INTEGER NOT NULL,
	employee_group_no INTEGER,
	PRIMARY KEY (tenant_no, company_no, employee_no)
);

CREATE TABLE employee_group_permissions (
	tenant_no INTEGER NOT NULL,
	company_no INTEGER NOT NULL,
	employee_group_no INTEGER NOT NULL,
	permission_key VARCHAR(40) NOT NULL,
	permission_value INTEGER,
	PRIMARY KEY (tenant_no, company_no, employee_group_no, permission_key)
);

CREATE TABLE contacts (
	tenant_no INTEGER NOT NULL,
	contact_no INTEGER NOT NULL,
	contact_nm VARCHAR(100),
	first_nm VARCHAR(100),
	title VARCHAR(40),
	salutation VARCHAR(40),
	street VARCHAR(100),
	country_cd VARCHAR(3),
	postal_cd VARCHAR(20),
	city VARCHAR(100),
	email VARCHAR(100),
	phone VARCHAR(40),
	mobile VARCHAR(40),
	PRIMARY KEY (tenant_no, contact_no)
);

-- a contact is a supplier when a row has its contact_no as supplier_no; company_no null: every company
CREATE TABLE supplier_roles (
	tenant_no INTEGER NOT NULL,
	company_no INTEGER,
	supplier_no INTEGER NOT NULL
);

CREATE TABLE pos_drawers (
	tenant_no INTEGER NOT NULL,
	pos_cd VARCHAR(20) NOT NULL,
	drawer_no INTEGER NOT NULL,
	drawer_nm VARCHAR(100),
	unselectable SMALLINT,
	central SMALLINT,
	PRIMARY KEY (tenant_no, pos_cd, drawer_no)
);

CREATE TABLE employee_drawers (
	tenant_no INTEGER NOT NULL,
	pos_cd VARCHAR(20) NOT NULL,
	drawer_no INTEGER NOT NULL,
	employee_no INTEGER NOT NULL,
	PRIMARY KEY (tenant_no, pos_cd, drawer_no, employee_no)
);

-- status 1: open, 2: closed
CREATE TABLE drawer_day_closures (
	tenant_no INTEGER NOT NULL,
	pos_cd VARCHAR(20) NOT NULL,
	drawer_no INTEGER NOT NULL,
	closure_day TIMESTAMP NOT NULL,
	status INTEGER,
	PRIMARY KEY (tenant_no, pos_cd, drawer_no, closure_day)
);

-- status 3: day closed
CREATE TABLE pos_day_closures (
	tenant_no INTEGER NOT NULL,
	pos_cd VARCHAR(20) NOT NULL,
	closure_day TIMESTAMP NOT NULL,
	status INTEGER,
	PRIMARY KEY (tenant_no, pos_cd, closure_day)
);

CREATE TABLE sales_invs (
	tenant_no INTEGER NOT NULL,
	pos_cd VARCHAR(20) NOT NULL,
	sales_inv_no INTEGER NOT NULL,
	draft SMALLINT,
	PRIMARY KEY (tenant_no, pos_cd, sales_inv_no)
);

CREATE TABLE drawer_payments (
	tenant_no INTEGER NOT NULL,
	pos_cd VARCHAR(20) NOT NULL,
	drawer_no INTEGER NOT NULL,
	payment_ts TIMESTAMP NOT NULL,
	cash_value DOUBLE
);
