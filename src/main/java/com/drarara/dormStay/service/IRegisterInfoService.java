/*
 * Service for RegisterInfo records: admin and api paged queries, a detail lookup, an export built
 * from the query VO, a resource tree, a building list of basedata Areas, and the flow
 * submit/approve call with its detail lookup.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormStay.entity.RegisterInfo;
import com.drarara.dormStay.excel.template.RegisterInfoExportTemplate;
import com.drarara.dormStay.vo.RegisterInfoVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

public interface IRegisterInfoService extends BasicService<RegisterInfo> {

	IPage<RegisterInfoVO> selectRegisterInfoPage(IPage<RegisterInfoVO> page, RegisterInfoVO registerInfo);

    /**
     * Shares the signature of selectRegisterInfoPage, so the two paged queries differ only in
     * their implementations.
     */
    IPage<RegisterInfoVO> selectApiRegisterInfoPage(IPage<RegisterInfoVO> page, RegisterInfoVO registerInfo);

    RegisterInfoVO getDetailById(Long id);

    /**
     * Reuses the RegisterInfoVO filter shape of the paged queries to produce export template rows.
     */
    List<RegisterInfoExportTemplate> exportExcelByQuery(RegisterInfoVO registerInfo);

    /**
     * Takes no arguments and returns the whole ResourceTreeVO tree.
     */
    List<ResourceTreeVO> tree();

    /**
     * Returns Areas entities from basedata rather than a register view object.
     */
    List<Areas> getBuildingList();

    /**
     * 人员出入登记申请流程（提交、审批）
     */
    R flowRegister(Map<String, String> applyMap);

    /**
     * 人员出入登记申请流程详情
     */
    R<Map<String, String>> flowRegisterDetail(Long applyTableId);
}
