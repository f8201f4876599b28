/*
 * Builds the beans that every service and test here runs on. Settings come from config.properties.
 * The main database gets a pooled MariaDB data source, a MyBatis session and a transaction manager
 * over that data source only. A second MyBatis session has its own data source and mapper folder.
 * The file uploader and the menu-check aspect are also built here. Both sessions come from the
 * same two private helpers, which read connection keys by prefix and load mapper XML by pattern.
 */
package com.vellavio.config;

import com.ileadon.decaplus.conf.Config;
import com.ileadon.decaplus.database.DecaplusSqlSession;
import com.ileadon.decaplus.mulipart.S3FileUploader;
import com.vellavio.custom.decaplus.aop.MenuCheckAop;
import com.vellavio.custom.decaplus.base.MenuChecker;

import javax.sql.DataSource;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.apache.ibatis.type.JdbcType;
import org.mariadb.jdbc.MariaDbPoolDataSource;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * The start: settings, both databases, MyBatis, transactions, the uploader and the @MenuCheck aspect.
 */
@Configuration
@ComponentScan("com.vellavio")
@EnableTransactionManagement
@EnableAspectJAutoProxy
public class AppConfig {

	@Bean
	public Config config() {
		return new Config("config.properties");
	}

	@Bean
	public DataSource dataSource(Config config) throws Exception {
		return dataSource(config, "db");
	}

	@Bean
	public SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
		// The single star matches only files directly inside mapper, so the gateway mappers under
		// mapper/gateway stay out of this factory and load only in sqlSessionForMssql.
		return sqlSessionFactory(dataSource, "classpath*:mapper/*.xml");
	}

	@Bean
	public DecaplusSqlSession decaplusSqlSessionForReadWrite(SqlSessionFactory sqlSessionFactory) {
		return new DecaplusSqlSession(new SqlSessionTemplate(sqlSessionFactory));
	}

	/**
	 * Transactions opened through this manager cover only the main data source; statements sent
	 * through sqlSessionForMssql run on a separate data source that it does not manage.
	 */
	@Bean
	public PlatformTransactionManager transactionManager(DataSource dataSource) {
		return new DataSourceTransactionManager(dataSource);
	}

	/** The SMS gateway's database (MSSQL in production; here its MariaDB stand-in from the settings). */
	@Bean
	public SqlSession sqlSessionForMssql(Config config) throws Exception {
		return new SqlSessionTemplate(sqlSessionFactory(dataSource(config, "sms.db"), "classpath*:mapper/gateway/*.xml"));
	}

	@Bean
	public S3FileUploader<Object> s3FileUploader(Config config) {
		return new S3FileUploader<Object>(config.getString("upload.folder"), config.getString("upload.baseUrl"));
	}

	@Bean
	public MenuCheckAop menuCheckAop(Config config, MenuChecker<?> menuChecker) {
		return new MenuCheckAop(config, menuChecker);
	}

	/**
	 * Reads prefix.username, prefix.password and prefix.url, so prefix "db" needs db.url and
	 * "sms.db" needs sms.db.url in the settings.
	 */
	private static DataSource dataSource(Config config, String prefix) throws Exception {
		MariaDbPoolDataSource dataSource = new MariaDbPoolDataSource();
		dataSource.setUser(config.getString(prefix + ".username"));
		dataSource.setPassword(config.getString(prefix + ".password"));
		dataSource.setUrl(config.getString(prefix + ".url"));
		return dataSource;
	}

	private static SqlSessionFactory sqlSessionFactory(DataSource dataSource, String mappers) throws Exception {
		org.apache.ibatis.session.Configuration configuration = new org.apache.ibatis.session.Configuration();
		// With JdbcType.NULL a null parameter is bound as a plain SQL NULL instead of MyBatis's
		// default OTHER type, which some drivers reject.
		configuration.setJdbcTypeForNull(JdbcType.NULL);
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		factory.setConfiguration(configuration);
		factory.setMapperLocations(new PathMatchingResourcePatternResolver().getResources(mappers));
		// getObject builds the factory at once, because these helpers are called directly rather
		// than registered as Spring factory beans.
		return factory.getObject();
	}
}
