/*
 * Declares the civroom result service: paged and export searches that prepare their filter first,
 * single-record lookups, an import of spreadsheet rows, and pass-through queries for rooms and
 * spot types.
 */
package com.drarara.custom.fjxxciv.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.custom.fjxxciv.entity.CivroomResult;
import com.drarara.custom.fjxxciv.template.CivResultExportTemplate;
import com.drarara.custom.fjxxciv.vo.CivroomMonthVO;
import com.drarara.custom.fjxxciv.vo.CivroomResultVO;
import com.drarara.dormStay.excel.template.CivresultTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;

/**
 * 宿舍文明检查结果主 服务类
 *
 */
public interface ICivroomResultService extends BasicService<CivroomResult> {

    IPage<CivroomResultVO> selectCivroomResultPage(IPage<CivroomResultVO> page, CivroomResultVO civroomResult);

    CivroomResultVO getDetail(Long id);

    /**
     * Returns one template row per spot-type dictionary value, with only the result field filled.
     */
    List<CivresultTemplate> getExcelImportHelp();

    /**
     * Saves one result per row, plus one link record for each student of that row's room; the
     * implementation always returns true.
     */
    boolean importExcel(List<CivresultTemplate> successList, BladeUser user);

    CivroomResultVO getRoomDetail(Long roomId, Long userId, String today,String checkType);

    List<CivroomMonthVO> selectResultList(String schoolYear, String schoolTerm, String schoolMonth, String sql);

    Long queryDept(Long roomId);

    /**
     * Returns unpaged rows whose result, school year, term and month have been turned into display
     * text.
     */
    List<CivResultExportTemplate> exportExcelByQuery(CivroomResultVO civroomResult);

    CivroomResultVO getRoomDetailById(Long id);

    String getSpotType(String spotType);

}
