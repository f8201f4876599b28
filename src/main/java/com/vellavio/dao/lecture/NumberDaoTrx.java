/*
 * Inserts and updates cardinal records by passing the caller's map to the
 * NumberTrx.insertSyCardinal and NumberTrx.updateSyCardinal statements. Both return the session's
 * int result unchanged.
 */
package com.vellavio.dao.lecture;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class NumberDaoTrx {

    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    private String MAPPER = "NumberTrx.";

    public int insertSyCardinal(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.insert(MAPPER + "insertSyCardinal", param);
    }

    public int updateSyCardinal(Map<String, Object> param) {
        return decaplusSqlSessionForReadWrite.update(MAPPER + "updateSyCardinal", param);
    }
}
