-- Stand-in for the SMS gateway's MSSQL database: a MariaDB database of its own, loaded by
-- scripts/db.sh. SmsTranTrx and LmsTranTrx insert into these tables and read back the new key.
CREATE TABLE sms_tran (
	tr_num		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	tr_senddate	DATETIME	DEFAULT CURRENT_TIMESTAMP,
	tr_sendstat	VARCHAR(2)	DEFAULT '0',
	tr_phone	VARCHAR(20),
	tr_callback	VARCHAR(20),
	tr_msg		VARCHAR(200)
);

CREATE TABLE lms_tran (
	msgkey		INT			NOT NULL AUTO_INCREMENT PRIMARY KEY,
	reqdate		DATETIME	DEFAULT CURRENT_TIMESTAMP,
	status		VARCHAR(2)	DEFAULT '0',
	phone		VARCHAR(20),
	callback	VARCHAR(20),
	subject		VARCHAR(200),
	msg			VARCHAR(4000)
);
