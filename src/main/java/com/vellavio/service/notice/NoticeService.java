/*
 * Forwards notice search, lookup, insert and update to SyNoticeDaoTrx with the caller's map
 * unchanged. Delete is the only method that builds its own map, pairing noticeIdx with adminIdx so
 * the DAO receives both in one parameter.
 */
package com.vellavio.service.notice;

import com.vellavio.dao.notice.SyNoticeDaoTrx;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class NoticeService {

    @Autowired
    private SyNoticeDaoTrx syNoticeDaoTrx;

    /* NOTICE */
    public List<Map<String, Object>> searchSyNotice(final Map<String, Object> parameter, final int pageNo,
            final int pageSize) {
        return syNoticeDaoTrx.searchSyNotice(parameter, pageNo, pageSize);
    }

    public Map<String, Object> getSyNotice(final Map<String, Object> parameter) {
        return syNoticeDaoTrx.getSyNotice(parameter);
    }

    public int registSyNotice(final Map<String, Object> parameter) {
        return syNoticeDaoTrx.insertSyNotice(parameter);
    }

    public int modifySyNotice(final Map<String, Object> parameter) {
        return syNoticeDaoTrx.updateSyNotice(parameter);
    }

    /**
     * Both ints are autoboxed under the keys "noticeIdx" and "adminIdx" in a new
     * commons-collections HashedMap. The int returned is whatever deleteSyNotice returns.
     */
    public int deleteSyNotice(final int noticeIdx, final int adminIdx) {
        final Map<String, Object> parameter = new HashedMap<String, Object>();
        parameter.put("noticeIdx", noticeIdx);
        parameter.put("adminIdx", adminIdx);

        /** 공지 삭제 */
        return syNoticeDaoTrx.deleteSyNotice(parameter);
    }

}
