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
