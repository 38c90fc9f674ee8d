/*
 * MyBatis-Plus mapper for DormStudentTemp staging rows, adding lookups by student number and by a
 * list of entry years, major queries, and a saveMajor statement that takes its four values by
 * position.
 */
package com.drarara.dormStudent.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.basedata.entity.Major;
import com.drarara.dormStudent.entity.DormStudentTemp;

import java.util.List;

public interface StudentTempMapper extends BaseMapper<DormStudentTemp> {

    DormStudentTemp queryStudentTemp(String studentNo);

    List<DormStudentTemp> queryStudentTempList(List<Long> entrystudyyear);

    List<DormStudentTemp> queryFjnuStudentTempList();

    Long queryFjnuXhxy();

    List<Major> queryFjnuMajorList();

    void saveMajor(Long majorId, Long xhxyId, String majorCode, String majorName);

    List<Major> queryFjnuMajor(Long xhxyId);
}
