-- Schema of the main database (MariaDB). Loaded by scripts/db.sh.

-- codes
CREATE TABLE sy_code_mst (
	mst_cd		VARCHAR(20)	NOT NULL PRIMARY KEY,
	mst_nm		VARCHAR(100),
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE sy_code_dtl (
	mst_cd		VARCHAR(20)	NOT NULL,
	dtl_cd		VARCHAR(20)	NOT NULL,
	dtl_nm1		VARCHAR(200),
	dtl_nm2		VARCHAR(200),
	dtl_nm3		VARCHAR(200),
	dtl_nm4		VARCHAR(200),
	dtl_nm5		VARCHAR(200),
	dtl_nm6		VARCHAR(200),
	etc			VARCHAR(500),
	sort		INT,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME,
	PRIMARY KEY (mst_cd, dtl_cd)
);

-- admins, permission groups, menus and their logs
CREATE TABLE sy_admin (
	admin_idx	INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	admin_nm	VARCHAR(50),
	id			VARCHAR(50)	NOT NULL,
	pw			VARCHAR(100),
	pw_reset_yn	CHAR(1)		DEFAULT 'N',
	pw_date		DATETIME,
	st_use_date	DATE,
	ed_use_date	DATE,
	branch		VARCHAR(20),
	channel		VARCHAR(10),
	work_kind	VARCHAR(10),
	cell_no		VARCHAR(100),
	ip			VARCHAR(100),
	block_yn	CHAR(1)		DEFAULT 'N',
	fail_cnt	INT			DEFAULT 0,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE sy_admin_login_log (
	log_seq		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	admin_idx	INT,
	id			VARCHAR(50),
	login_fl	VARCHAR(10),
	login_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	browser_info VARCHAR(500),
	pc_key		VARCHAR(200),
	admin_ip	VARCHAR(100),
	logout_date	DATETIME,
	success_yn	CHAR(1),
	fail_reason	VARCHAR(500),
	session		VARCHAR(500),
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE sy_grp (
	grp_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	grp_nm		VARCHAR(100),
	comment		VARCHAR(500),
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE sy_grp_menu (
	grp_idx		INT			NOT NULL,
	menu_idx	INT			NOT NULL,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME,
	PRIMARY KEY (grp_idx, menu_idx)
);

CREATE TABLE sy_grp_user (
	grp_idx		INT			NOT NULL,
	admin_idx	INT			NOT NULL,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME,
	PRIMARY KEY (grp_idx, admin_idx)
);

-- menu_idx is chosen by whoever registers the menu (SyMenuDaoTrx.getSyMenuCount checks it is free)
CREATE TABLE sy_menu (
	menu_idx	INT			NOT NULL PRIMARY KEY,
	parent_idx	INT			DEFAULT 0,
	up_idx		INT			DEFAULT 0,
	menu_nm		VARCHAR(100),
	url			VARCHAR(300),
	depth		INT,
	sort		INT,
	grp_yn		CHAR(1),
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE sy_menu_user (
	admin_idx	INT			NOT NULL,
	menu_idx	INT			NOT NULL,
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	PRIMARY KEY (admin_idx, menu_idx)
);

CREATE TABLE sy_admin_log (
	log_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	admin_idx	INT,
	user_id		VARCHAR(50),
	branch		VARCHAR(20),
	menu_idx	VARCHAR(20),
	log_type	VARCHAR(20),
	page_name	VARCHAR(100),
	url			VARCHAR(500),
	log_values	TEXT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP
);
