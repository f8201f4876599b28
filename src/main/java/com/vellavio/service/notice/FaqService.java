/*
 * Forwards FAQ search, lookup, insert, update and delete to SyFaqDaoTrx without touching the
 * arguments. The paged search returns the DAO's DecaplusList, and the write methods return its int
 * result.
 */
package com.vellavio.service.notice;

import com.vellavio.dao.notice.SyFaqDaoTrx;
import com.ileadon.decaplus.database.DecaplusList;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FaqService {

    @Autowired
    private SyFaqDaoTrx syFaqDaoTrx;

    /* FAQ */
    public DecaplusList<Map<String, Object>> searchSyFaq(final Map<String, Object> parameter, final int pageNo,
            final int pageSize) {
        return syFaqDaoTrx.searchSyFaq(parameter, pageNo, pageSize);
    }

    public Map<String, Object> getSyFaq(final Map<String, Object> parameter) {
        return syFaqDaoTrx.getSyFaq(parameter);
    }

    public int registFaq(final Map<String, Object> parameter) {
        return syFaqDaoTrx.insertFaq(parameter);
    }

    public int modifyFaq(final Map<String, Object> parameter) {
        return syFaqDaoTrx.updateFaq(parameter);
    }

    /**
     * Only faqIdx is sent, unlike NoticeService's delete, which also sends the admin index.
     */
    public int deleteFaq(final int faqIdx) {
        return syFaqDaoTrx.deleteFaq(faqIdx);
    }

}
