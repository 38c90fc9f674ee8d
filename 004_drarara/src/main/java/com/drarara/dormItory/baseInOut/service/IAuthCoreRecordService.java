/*
 * Service contract over AuthCoreRecord that mirrors the mapper, except that the latest visit is
 * looked up by student id and returned as a Date rather than as a record.
 */
package com.drarara.dormItory.baseInOut.service;

import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.baseInOut.vo.AuthCoreRecordVO;

import java.util.Date;
import java.util.List;

import org.springblade.core.mp.basic.BasicService;

public interface IAuthCoreRecordService extends BasicService<AuthCoreRecord> {

    List<AuthCoreRecordVO> queryDormitoryRecord(String startTime);

    List<AuthCoreRecordVO> queryUnRecord();

    List<String> queryResList();

    List<String> queryTutorList();

    void updateDormitoryRecord(String startTime);

    Date queryLastVisitTime(Long stuId);
}
