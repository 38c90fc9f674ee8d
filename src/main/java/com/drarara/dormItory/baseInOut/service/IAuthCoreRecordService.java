/*
 * Service contract for AuthCoreRecord, built on BasicService. Most methods mirror
 * AuthCoreRecordMapper one to one.
 */
package com.drarara.dormItory.baseInOut.service;

import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.baseInOut.vo.AuthCoreRecordVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 服务类
 *
 */
public interface IAuthCoreRecordService extends BasicService<AuthCoreRecord> {

    List<AuthCoreRecordVO> queryDormitoryRecord(String olId);

    List<AuthCoreRecordVO> queryUnRecord();

    List<String> queryResList();

    List<String> queryTutorList();

    void updateDormitoryRecord(String olId);

    /**
     * The mapper takes a String id and returns a whole AuthCoreRecord, but this method takes a
     * Long id and yields only a Date, so implementations convert both.
     */
    Date queryLastVisitTime(Long studentId);

    void updateRecord(AuthCoreRecordVO query);
}
