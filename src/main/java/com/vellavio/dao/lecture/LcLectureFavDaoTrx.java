/*
 * Runs a single delete through the read-write session, naming the statement as the
 * LcLectureFavTrx. prefix plus the method name and passing the caller's parameter map on
 * unchanged.
 */
package com.vellavio.dao.lecture;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class LcLectureFavDaoTrx {

    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "LcLectureFavTrx.";

    public void deleteLcLectureFavWeek(Map<String, Object> parameter) {
        decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteLcLectureFavWeek", parameter);             // 담은강좌 스케쥴테이블 삭제


    }
}
