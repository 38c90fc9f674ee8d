package com.drarara.custom.mapper;

import com.drarara.custom.vo.DormInoutTeacherVO;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * Both queries list people still in accommodation: those a given teacher manages and those whose
 * arrangement was cancelled.
 */
@Mapper
public interface TeacherGrantMapper {

    /**
     * 查询通过老师排宿管理的在住宿中的人员
     * @param teacherId 老师ID
     * @return
     */
    List<DormInoutTeacherVO> getTeacherInout(String teacherId);

    /**
     * 查询取消排宿管理的并且在住宿中的人员
     * @return
     */
    List<DormInoutTeacherVO> getTeacherCancelInout();
}
