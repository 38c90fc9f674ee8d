package com.drarara.custom.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.template.FjxxRoomStayTemplate;
import com.drarara.custom.vo.FjxxHolidayStayVO;
import com.drarara.custom.vo.FjxxOutSchoolVO;
import com.drarara.custom.vo.FjxxRoomStayVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.springblade.core.tool.api.R;

public interface FjxxService {

    /**
     * 出校情况分页查询
     * @param page
     * @param fjxxOutSchoolVO
     * @return
     */
    IPage<FjxxOutSchoolVO> selectOutSchoolPage(IPage<FjxxOutSchoolVO> page, FjxxOutSchoolVO fjxxOutSchoolVO);

    /**
     * 返校统计分页查询
     * @param page
     * @param fjxxHolidayStayVO
     * @return
     */
    IPage<FjxxHolidayStayVO> selectHolidayPage(IPage<FjxxHolidayStayVO> page, FjxxHolidayStayVO fjxxHolidayStayVO);

    /**
     * 住宿情况统计查询（不分页）
     * @param fjxxRoomStayVO
     * @return
     */
    List<FjxxRoomStayVO> roomStayPage(FjxxRoomStayVO fjxxRoomStayVO);

    /**
     * 住宿情况统计查询
     * @param page
     * @param fjxxRoomStayVO
     * @return
     */
    IPage<FjxxRoomStayVO> selectPage(IPage<FjxxRoomStayVO> page, FjxxRoomStayVO fjxxRoomStayVO);

    /**
     * 住宿情况统计导出
     * @param fjxxRoomStayVO
     * @return
     */
    List<FjxxRoomStayTemplate> exportExcelByQuery(FjxxRoomStayVO fjxxRoomStayVO);

    /**
     * 住宿情况统计入住详情
     * @param page
     * @param studentbedVO
     * @return
     */
    IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbedVO);

    /**
     * Automatically arranges pending stays; the outcome and any message are carried in the
     * returned R.
     */
    R autoPresort();
}
