/*
 * Stand-in for the decaplus framework's DecaplusSqlSession, which no registry serves. It hands
 * every call on to MyBatis through mybatis-spring's SqlSessionTemplate, so it joins Spring
 * transactions. selectListWithTotalCount counts the statement's rows with the statement's own SQL
 * wrapped in a COUNT(*) and returns the requested page of them.
 */
package com.ileadon.decaplus.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.DataSource;

import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.scripting.defaults.DefaultParameterHandler;
import org.apache.ibatis.session.RowBounds;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;

public class DecaplusSqlSession {

	private final SqlSessionTemplate sqlSession;

	public DecaplusSqlSession(SqlSessionTemplate sqlSession) {
		this.sqlSession = sqlSession;
	}

	public <T> T selectOne(String statement) {
		return sqlSession.selectOne(statement);
	}

	public <T> T selectOne(String statement, Object parameter) {
		return sqlSession.selectOne(statement, parameter);
	}

	public <E> List<E> selectList(String statement) {
		return sqlSession.selectList(statement);
	}

	public <E> List<E> selectList(String statement, Object parameter) {
		return sqlSession.selectList(statement, parameter);
	}

	public int insert(String statement, Object parameter) {
		return sqlSession.insert(statement, parameter);
	}

	public int update(String statement) {
		return sqlSession.update(statement);
	}

	public int update(String statement, Object parameter) {
		return sqlSession.update(statement, parameter);
	}

	public int delete(String statement, Object parameter) {
		return sqlSession.delete(statement, parameter);
	}

	/**
	 * Page pageNo (from 1) of pageSize rows, with the count of every row the statement matches.
	 */
	public <E> DecaplusList<E> selectListWithTotalCount(String statement, Object parameter, int pageNo, int pageSize) {
		int offset = (Math.max(pageNo, 1) - 1) * pageSize;
		List<E> rows = sqlSession.selectList(statement, parameter, new RowBounds(offset, pageSize));
		return new DecaplusList<E>(rows, count(statement, parameter));
	}

	private int count(String statement, Object parameter) {
		MappedStatement ms = sqlSession.getConfiguration().getMappedStatement(statement);
		BoundSql boundSql = ms.getBoundSql(parameter);
		DataSource dataSource = sqlSession.getConfiguration().getEnvironment().getDataSource();
		Connection con = DataSourceUtils.getConnection(dataSource);
		try (PreparedStatement ps = con.prepareStatement("SELECT COUNT(*) FROM (" + boundSql.getSql() + ") counted")) {
			new DefaultParameterHandler(ms, parameter, boundSql).setParameters(ps);
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getInt(1);
			}
		} catch (SQLException e) {
			throw new IllegalStateException("count of " + statement + " failed", e);
		} finally {
			DataSourceUtils.releaseConnection(con, dataSource);
		}
	}
}
