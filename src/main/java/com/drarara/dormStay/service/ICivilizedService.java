/*
 * Service for Civilized records: a paged query, a detail view by id, a room check, the room of a
 * given student, export rows built from the same VO filter, and a flow step with a matching detail
 * lookup.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.Civilized;
import com.drarara.dormStay.excel.template.CivilizedExportTemplate;
import com.drarara.dormStay.vo.CivilizedVO;

import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 文明寝室 服务类
 *
 */
public interface ICivilizedService extends BasicService<Civilized> {

	IPage<CivilizedVO> selectCivilizedPage(IPage<CivilizedVO> page, CivilizedVO civilized);

    /**
     * Takes the request as a flat string map and returns a raw R, so the payload type is not fixed
     * by this signature.
     */
    R flowCivilized(Map<String, String> params);

    /**
     * Returns its detail as a string map wrapped in R, keyed by the record id.
     */
    R<Map<String, String>> flowCivilizedDetail(Long id);

    R checkRoom(Long roomId);

    CivilizedVO getMyRoom(Long studentId);

    CivilizedVO detail(Long id);

    List<CivilizedExportTemplate> exportExcelByQuery(CivilizedVO civilized);
}
