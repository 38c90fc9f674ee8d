/*
 * Declares MyBatis reads of teachers and unreturned-student records by class or department, and of
 * one student's usual record within a date range.
 */
package com.drarara.custom.mapper;

import com.drarara.basedata.entity.Teacher;
import com.drarara.dormInOut.entity.UnRecord;
import com.drarara.dormInOut.entity.UsualStu;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface GzdxMapper {

	List<Teacher> queryWeiClassList(String classId);

	List<Teacher> queryWeiDeptList(String deptId);

	List<UnRecord> queryWeiClassStuList(Long classId, String date);

	List<UnRecord> queryWeiDeptStuList(Long deptId, String date);

	UsualStu queryUsualStu(String stuNo,String startDate,String endDate);

}
