/*
 * Declares the queries behind civroom results. The paged search and the export search both take
 * their filter under the name "query". The other methods fetch single results, a room's students
 * and department, month lists and spot-type values.
 */
package com.drarara.custom.fjxxciv.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 宿舍文明检查结果主 Mapper 接口
 *
 */
public interface CivroomResultMapper extends BaseMapper<CivroomResult> {

    /**
     * 自定义分页
     *
     * @param page
     * @param civroomResult
     * @return
     */
    List<CivroomResultVO> selectCivroomResultPage(IPage page, @Param("query") CivroomResultVO civroomResult);

    CivroomResultVO getDetail(Long id);

    /**
     * 获取某个宿舍的学生列表
     *
     * @return
     */
    List<Long> queryStuList(Long roomId);

    CivroomResultVO getRoomDetail(Long roomId, Long userId, String today, String checkType);

    CivroomResultVO getRoomDetailById(Long id);

    List<CivroomMonthVO> selectResultList(String schoolYear, String schoolTerm, String schoolMonth, String sql);

    /**
     * Used during import to fill each new result's department from its room.
     */
    Long queryDept(Long roomId);

    /**
     * Receives the same prepared filter as the paged search, with the key already wrapped in % and
     * the date range split, but returns every matching row for export.
     */
    List<CivResultExportTemplate> selectCivroomResultList(@Param("query") CivroomResultVO civroomResult);

    String getSpotType(String spotType);

}
