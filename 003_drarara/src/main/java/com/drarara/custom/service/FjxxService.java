/*
 * Declares queries over room-stay, holiday-stay, out-of-school and student-bed records; each paged
 * method takes a MyBatis-Plus page and a VO acting as the filter, and returns a page of that same
 * VO type.
 */
package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.template.FjxxRoomStayTemplate;
import com.drarara.custom.vo.FjxxHolidayStayVO;
import com.drarara.custom.vo.FjxxOutSchoolVO;
import com.drarara.custom.vo.FjxxRoomStayVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

public interface FjxxService {

    IPage<FjxxOutSchoolVO> selectOutSchoolPage(IPage<FjxxOutSchoolVO> page, FjxxOutSchoolVO fjxxOutSchool);

    IPage<FjxxHolidayStayVO> selectHolidayPage(IPage<FjxxHolidayStayVO> page, FjxxHolidayStayVO fjxxHolidayStay);

    List<FjxxRoomStayVO> roomStayPage(FjxxRoomStayVO fjxxRoomStay);

    IPage<FjxxRoomStayVO> selectPage(IPage<FjxxRoomStayVO> page, FjxxRoomStayVO fjxxRoomStay);

    /**
     * Takes the same room-stay filter as selectPage but returns rows in the export template type.
     */
    List<FjxxRoomStayTemplate> exportExcelByQuery(FjxxRoomStayVO fjxxRoomStay);

    IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbedVO);
}
