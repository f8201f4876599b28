/*
 * Looks up postal-code rows by passing a caller-built condition map to the read-write SQL session,
 * returning each matched row as a column-to-value map.
 */
package com.vellavio.dao.system;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class SyZipDaoTrx {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;

    /**
     * Prefix joined with a statement id to form the mapper statement name, e.g.
     * "SyZipTrx.selectSyZip".
     */
    private String MAPPER = "SyZipTrx.";

    /**
     * 우편번호 조회
     * @param searchMap 우편번호 조회조건
     */
    public List<Map<String, Object>> selectSyZip(Map<String, Object> searchMap) {
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectSyZip", searchMap);
    }

}
