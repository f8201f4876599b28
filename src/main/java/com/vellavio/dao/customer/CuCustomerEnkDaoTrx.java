/*
 * Reads every row from a parameterless select in the CuCustomerEnkTrx namespace and deletes rows
 * matched by a caller-supplied map, both on the read-write session.
 */
package com.vellavio.dao.customer;

import com.ileadon.decaplus.database.DecaplusSqlSession;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class CuCustomerEnkDaoTrx {
    @Autowired
    private DecaplusSqlSession decaplusSqlSessionForReadWrite;
    private String MAPPER = "CuCustomerEnkTrx.";

    //회원 정보 조회
    public List<Map<String, Object>> selectCuCustomerEnk(){
        // Statement ids are the MAPPER prefix plus the method name.
        return decaplusSqlSessionForReadWrite.selectList(MAPPER + "selectCuCustomerEnk");
    }
    
    //회원정보 삭제
    public void deleteCuCustomerEnk(Map<String, Object> parameter) {
        decaplusSqlSessionForReadWrite.delete(MAPPER + "deleteCuCustomerEnk", parameter);
    }
}
