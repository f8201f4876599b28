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

-- an admin belongs to one group at a time
CREATE TABLE sy_grp_user (
	grp_idx		INT			NOT NULL,
	admin_idx	INT			NOT NULL,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME,
	PRIMARY KEY (admin_idx)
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

-- files, stores, main display, boards, zip codes, error log
CREATE TABLE sy_upload_file_lst (
	file_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	origin_filename	VARCHAR(300),
	save_filename	VARCHAR(300),
	save_filepath	VARCHAR(500),
	save_fileurl	VARCHAR(1000),
	use_yn			CHAR(1)		DEFAULT 'Y',
	ins_no			INT,
	ins_date		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no			INT,
	upt_date		DATETIME
);

CREATE TABLE sy_map_store (
	info_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	branch			VARCHAR(20),
	active_yn		CHAR(1)		DEFAULT 'Y',
	topimage		VARCHAR(1000),
	address1		VARCHAR(20),
	address2		VARCHAR(300),
	address3		VARCHAR(300),
	comno			VARCHAR(50),
	name			VARCHAR(100),
	fax				VARCHAR(50),
	comname			VARCHAR(100),
	phone			VARCHAR(50),
	map				VARCHAR(1000),
	mapimg_path		VARCHAR(1000),
	mapimg_desc		VARCHAR(1000),
	guideimg1_path	VARCHAR(1000),
	guideimg1_desc	VARCHAR(1000),
	guideimg2_path	VARCHAR(1000),
	guideimg2_desc	VARCHAR(1000),
	guideimg3_path	VARCHAR(1000),
	guideimg3_desc	VARCHAR(1000),
	guideimg4_path	VARCHAR(1000),
	guideimg4_desc	VARCHAR(1000),
	guideimg5_path	VARCHAR(1000),
	guideimg5_desc	VARCHAR(1000),
	use_yn			CHAR(1)		DEFAULT 'Y',
	ins_no			INT,
	ins_date		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no			INT,
	upt_date		DATETIME
);

CREATE TABLE sy_main_display (
	display_idx	INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	title		VARCHAR(200),
	img_url		VARCHAR(1000),
	link_url	VARCHAR(1000),
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE sy_notice (
	notice_idx	INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	branch		VARCHAR(20),
	title		VARCHAR(300),
	contents	TEXT,
	top_yn		CHAR(1)		DEFAULT 'N',
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE sy_faq_category (
	ctg_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ctg_code	INT,
	ctg_nm		VARCHAR(100),
	sort		INT,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE sy_faq (
	faq_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	ctg_idx		INT,
	title		VARCHAR(300),
	contents	TEXT,
	sort		INT,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE sy_consult (
	consult_idx	INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	branch		VARCHAR(20),
	name		VARCHAR(100),
	phone		VARCHAR(100),
	email		VARCHAR(200),
	title		VARCHAR(300),
	contents	TEXT,
	answer		TEXT,
	answer_yn	CHAR(1)		DEFAULT 'N',
	answer_date	DATETIME,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

-- ships empty
CREATE TABLE sy_zip (
	zip_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	zip_code	VARCHAR(10),
	address1	VARCHAR(200),
	address2	VARCHAR(300)
);

CREATE TABLE sy_error_log (
	log_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	log_values	TEXT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP
);

-- terms, lectures with their plan rounds, saved-lecture schedule, instructors, registrations
CREATE TABLE lc_cardinal (
	cdn_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	branch		VARCHAR(20),
	cdn_year	INT,
	cdn_gi		INT,
	cdn_nm		VARCHAR(100),
	term_sdate	DATE,
	term_edate	DATE,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

-- lec_status: 1 closed, 2 accepting, 3 not yet open, 4 cancelled; days: weekdays 1 (Mon) to 7 (Sun), comma-separated
CREATE TABLE lc_lecture (
	lec_idx			INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	branch			VARCHAR(20),
	cdn_idx			INT,
	lec_code		VARCHAR(20),
	lec_code_no		VARCHAR(10),
	lec_name		VARCHAR(200),
	lec_cate		VARCHAR(20),
	emp_idx			INT,
	lec_fee			INT			DEFAULT 0,
	material_cost	INT			DEFAULT 0,
	textbook_cost	INT			DEFAULT 0,
	total_no		INT			DEFAULT 0,
	spot_person_no	INT			DEFAULT 0,
	web_person_no	INT			DEFAULT 0,
	stay_person_no	INT			DEFAULT 0,
	lec_status		INT			DEFAULT 2,
	start_sdate		DATE,
	end_edate		DATE,
	days			VARCHAR(20),
	start_time		VARCHAR(5),
	end_time		VARCHAR(5),
	unit_time		VARCHAR(20),
	lec_count		INT			DEFAULT 0,
	total_lec_time	INT			DEFAULT 0,
	part_lec_yn		CHAR(1)		DEFAULT 'N',
	payment_rate	INT			DEFAULT 0,
	emp_pay			INT			DEFAULT 0,
	new_lec_yn		CHAR(1)		DEFAULT 'N',
	plan_file		INT,
	lec_img_url		VARCHAR(1000),
	pre1_idx		INT,
	pre2_idx		INT,
	pre3_idx		INT,
	pre4_idx		INT,
	use_yn			CHAR(1)		DEFAULT 'Y',
	ins_no			INT,
	ins_date		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no			INT,
	upt_date		DATETIME
);

CREATE TABLE lc_lecture_pre (
	pre_idx			INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	lec_idx			INT,
	lec_round		VARCHAR(20),
	sdate			DATE,
	edate			DATE,
	lec_content		TEXT,
	user_prepare	VARCHAR(1000),
	emp_prepare		VARCHAR(1000),
	ins_no			INT,
	ins_date		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no			INT,
	upt_date		DATETIME
);

CREATE TABLE lc_lecture_fav_week (
	fav_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	user_idx	INT,
	lec_idx		INT,
	week_date	DATE
);

CREATE TABLE lc_emp (
	emp_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	branch		VARCHAR(20),
	semnum		INT,
	name		VARCHAR(100),
	birthday	VARCHAR(10),
	gender		CHAR(1),
	phone		VARCHAR(200),
	mobile		VARCHAR(200),
	email		VARCHAR(300),
	address1	VARCHAR(300),
	address2	VARCHAR(300),
	address3	VARCHAR(300),
	jumin_no	VARCHAR(300),
	bank_nm		VARCHAR(50),
	account_no	VARCHAR(300),
	contents	TEXT,
	use_yn		CHAR(1)		DEFAULT 'Y',
	ins_no		INT,
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no		INT,
	upt_date	DATETIME
);

CREATE TABLE lc_emp_career (
	career_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	emp_idx			INT,
	career_sdate	VARCHAR(10),
	career_edate	VARCHAR(10),
	company_name	VARCHAR(200),
	contents		VARCHAR(1000)
);

CREATE TABLE lc_emp_qua (
	qua_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	emp_idx		INT,
	qua_type	VARCHAR(200),
	qua_date	VARCHAR(10),
	qua_company	VARCHAR(200)
);

CREATE TABLE lc_emp_award (
	award_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	emp_idx			INT,
	award_type		VARCHAR(200),
	award_date		VARCHAR(10),
	award_company	VARCHAR(200)
);

-- status: 1 unpaid, 2 online cancelled, 3 online paid, 4 postal/partial, 5 postal cancelled, 6 online with
-- postal, 7 waiting, 8 payment waiting, 9 waiting cancelled, 10 online paid (web); web_chk 1 online, 0 offline
CREATE TABLE lc_register (
	reg_idx			INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	lec_idx			INT,
	cdn_idx			INT,
	lec_code		VARCHAR(20),
	user_idx		INT,
	stu_name		VARCHAR(100),
	lec_rate		INT			DEFAULT 0,
	lec_fee			INT			DEFAULT 0,
	sdate			DATE,
	status			INT,
	web_chk			CHAR(1),
	lec_fee_type1	VARCHAR(10),
	lec_in_fee1		INT,
	lec_in_memo1	VARCHAR(500),
	lec_in_date1	DATETIME,
	lec_out_date1	DATETIME,
	lec_fee_type2	VARCHAR(10),
	lec_in_fee2		INT,
	lec_in_memo2	VARCHAR(500),
	lec_in_date2	DATETIME,
	lec_out_date2	DATETIME,
	twins_yn		CHAR(1)		DEFAULT 'N',
	pbpid			INT,
	lec_in			VARCHAR(10),
	lec_out			VARCHAR(10),
	memo			VARCHAR(1000),
	ins_no			INT,
	ins_date		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no			INT,
	upt_date		DATETIME
);

-- members (card number, email, addresses and phones as CommonUtil encrypts them), the customer staging table,
-- attendance of a registration on a lecture day
CREATE TABLE sy_user (
	user_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	pbp_id			VARCHAR(50),
	card_num		VARCHAR(200),
	name			VARCHAR(100),
	foreigner_yn	CHAR(1),
	email			VARCHAR(300),
	birth_day		DATE,
	wedding_day		DATE,
	address1		VARCHAR(300),
	address2		VARCHAR(500),
	address3		VARCHAR(500),
	id				VARCHAR(100),
	level			VARCHAR(20),
	branch			VARCHAR(20),
	phone			VARCHAR(200),
	mobile			VARCHAR(200),
	emp_chk			VARCHAR(10),
	memo			VARCHAR(1000),
	age				INT,
	status			VARCHAR(10),
	ins_no			INT,
	ins_date		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	upt_no			INT,
	upt_date		DATETIME
);

CREATE TABLE cu_customer_enk (
	pbp_id		VARCHAR(50)	NOT NULL PRIMARY KEY,
	card_num	VARCHAR(100),
	email		VARCHAR(200),
	address1	VARCHAR(20),
	address2	VARCHAR(300),
	address3	VARCHAR(300),
	phone		VARCHAR(50),
	mobile		VARCHAR(50)
);

CREATE TABLE lc_attendance (
	att_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	reg_idx		INT,
	lec_idx		INT,
	att_date	DATE,
	att_yn		CHAR(1)		DEFAULT 'Y',
	ins_date	DATETIME	DEFAULT CURRENT_TIMESTAMP
);

-- SMS and LMS send tables (their monthly logs sc_log_yyyymm and mms_log_yyyymm are made LIKE them), send records
CREATE TABLE sc_tran (
	tr_num		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	tr_senddate	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	tr_id		VARCHAR(50),
	tr_sendstat	VARCHAR(2),
	tr_phone	VARCHAR(20),
	tr_callback	VARCHAR(20),
	tr_msg		VARCHAR(200),
	tr_etc2		VARCHAR(50),
	tr_etc3		VARCHAR(20),
	tr_etc4		VARCHAR(20),
	branch		VARCHAR(20),
	cdn_idx		INT,
	lec_code	VARCHAR(20),
	seq			VARCHAR(10)
);

CREATE TABLE mms_msg (
	msgkey		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	reqdate		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	id			VARCHAR(50),
	status		VARCHAR(2),
	subject		VARCHAR(200),
	phone		VARCHAR(20),
	callback	VARCHAR(20),
	msg			VARCHAR(4000),
	etc2		VARCHAR(50),
	etc3		VARCHAR(20),
	type		VARCHAR(20),
	branch		VARCHAR(20),
	cdn_idx		INT,
	lec_code	VARCHAR(20),
	seq			VARCHAR(10)
);

CREATE TABLE sy_sms_lms_his (
	his_idx		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	msg_fl		CHAR(1),
	send_no		VARCHAR(20),
	cell_no		VARCHAR(200),
	subject		VARCHAR(200),
	msg			VARCHAR(4000),
	tr_idx		INT,
	brand_cd	VARCHAR(20),
	result_cd	VARCHAR(20),
	admin_id	VARCHAR(50),
	his_no		INT,
	his_date	DATETIME	DEFAULT CURRENT_TIMESTAMP
);
