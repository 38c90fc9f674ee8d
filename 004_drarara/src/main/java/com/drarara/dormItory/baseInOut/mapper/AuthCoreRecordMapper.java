/*
 * MyBatis-Plus mapper for AuthCoreRecord rows. It adds statements that read and update dormitory
 * records from a start time, list unrecorded entries, return two string lists and find the latest
 * record for a student number.
 */
package com.drarara.dormItory.baseInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.baseInOut.vo.AuthCoreRecordVO;

import java.util.List;

/**
 *  Mapper 接口
 *
 */
public interface AuthCoreRecordMapper extends BaseMapper<AuthCoreRecord> {


    List<AuthCoreRecordVO> queryDormitoryRecord(String startTime);

    List<AuthCoreRecordVO> queryUnRecord();

    List<String> queryResList();

    List<String> queryTutorList();

    void updateDormitoryRecord(String startTime);

    AuthCoreRecord queryLastVisitTime(String studentNo);

}
