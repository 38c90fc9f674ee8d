/*
 * MyBatis-Plus mapper for AuthCoreRecord rows. BaseMapper supplies generic CRUD, and each declared
 * method is bound by its name to a mapped SQL statement.
 */
package com.drarara.dormItory.baseInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.dormItory.baseInOut.entity.AuthCoreRecord;
import com.drarara.dormItory.baseInOut.vo.AuthCoreRecordVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * AuthCoreRecord数据的mapper
 *
 */
public interface AuthCoreRecordMapper extends BaseMapper<AuthCoreRecord> {
    List<AuthCoreRecordVO> queryDormitoryRecord(String olId);

    List<AuthCoreRecordVO> queryUnRecord();

    List<String> queryResList();

    List<String> queryTutorList();

    void updateDormitoryRecord(String olId);

    AuthCoreRecord queryLastVisitTime(String studentId);

    void updateRecord(@Param("query")AuthCoreRecordVO query);
}
