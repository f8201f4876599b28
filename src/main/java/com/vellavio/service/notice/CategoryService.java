/*
 * Manages FAQ categories by forwarding the caller's maps or ids unchanged to SyFaqCategoryDaoTrx.
 * SyFaqDaoTrx is reached only in updateSyFaqCategory. getMaxCode takes no input and returns the
 * DAO's map as is.
 */
package com.vellavio.service.notice;

import com.vellavio.dao.notice.SyFaqCategoryDaoTrx;
import com.vellavio.dao.notice.SyFaqDaoTrx;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryService {

    @Autowired
    private SyFaqCategoryDaoTrx syFaqCategoryDaoTrx;

    @Autowired
    private SyFaqDaoTrx syFaqDaoTrx;

    /* CATEGORY */
    public List<Map<String, Object>> searchSyFaqCategory(final Map<String, Object> parameter) {
        return syFaqCategoryDaoTrx.searchSyFaqCategory(parameter);
    }

    public Map<String, Object> getSyFaqCategory(final Map<String, Object> parameter) {
        return syFaqCategoryDaoTrx.getSyFaqCategory(parameter);
    }

    public Map<String, Object> getMaxCode() {
        return syFaqCategoryDaoTrx.getMaxCode();
    }

    public int registSyFaqCategory(final Map<String, Object> parameter) {
        return syFaqCategoryDaoTrx.insertSyFaqCategory(parameter);
    }

    public int modifySyFaqCategory(final Map<String, Object> parameter) {
        return syFaqCategoryDaoTrx.updateSyFaqCategory(parameter);
    }

    /**
     * Only the index is passed, so the DAO call gets no admin index here.
     */
    public int deleteSyFaqCategory(final int ctgIdx) {
        return syFaqCategoryDaoTrx.deleteSyFaqCategory(ctgIdx);
    }

    /**
     * This method changes FAQ rows through SyFaqDaoTrx, not the category table. It builds a map of
     * ctgIdx and adminIdx, both autoboxed to Integer, passes it to updateSyFaqUseYn and returns
     * that call's int result.
     */
    public int updateSyFaqCategory(final int ctgIdx, final int adminIdx) {
        final Map<String, Object> parameter = new HashedMap<String, Object>();
        parameter.put("ctgIdx", ctgIdx);
        parameter.put("adminIdx", adminIdx);

        /** FAQ USE_YN 수정 */
        return syFaqDaoTrx.updateSyFaqUseYn(parameter);
    }

}
