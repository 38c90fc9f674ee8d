/*
 * Extends BaseMapper for proof-of-absence file rows. It adds lookups by student and date range,
 * unreturned students by class or department, and a teacher number by user id.
 */
package com.drarara.custom.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.custom.entity.UnRecordFile;
import com.drarara.dormInOut.entity.UnRecord;

import java.util.List;

/**
 * 晚未归证明文件 Mapper 接口
 *
 */
public interface UnRecordFileMapper extends BaseMapper<UnRecordFile> {

	/**
	 * The student number is passed as a Long here, while queryUnRecordFile takes stuNo as a
	 * String.
	 */
	UnRecordFile queryFile(Long studentNo, String startDate, String endDate);

	List<UnRecord> queryWeiClassStuList(String classId, String date);

	List<UnRecord> queryWeiDeptStuList(String deptId, String date);

	String queryUnRecordFile(String stuNo,String beginDate,String endDate);

    String queryTeacherNo(String userId);
}
