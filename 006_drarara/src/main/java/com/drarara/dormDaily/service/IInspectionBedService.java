/*
 * Declares the bed-level inspection service over InspectionBed records, on top of the framework's
 * BasicService persistence. Callers page or list bed records by inspection, room or bed, register
 * a bed check from an InspectRegisterDTO, and build rows for an Excel template.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.vo.InspectionBedVO;
import com.drarara.dormStay.excel.template.InspectionBedTemplate;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 床位信息表 服务类
 */
public interface IInspectionBedService extends BasicService<InspectionBed> {

	/**
	 * 自定义分页
	 */
	IPage<InspectionBedVO> selectInspectionBedPage(IPage<InspectionBedVO> page, InspectionBedVO inspectionBed);

	/**
	 * Answers with the framework wrapper R, so status and payload reach the caller together.
	 */
	R bedRegister(InspectRegisterDTO dto);

	/**
	 * 查询整个宿舍的检查详情
	 * @param inspectionId
	 * @return
	 */
	List<InspectionBed> getBedInspectDetail(Long inspectionId);

	/**
	 * Takes primitive long ids, so a caller holding a null Long gets a NullPointerException on
	 * unboxing before any lookup runs.
	 */
	InspectionBed selectByInspectionId(long inspectionId, long bedId);

	/**
	 * 根据宿舍id查询床位信息
	 * @param roomId
	 * @return
	 */
	List<InspectionBedVO> queryByRoomId(Long roomId, Long id);

	/**
	 * queryStuBedByRoomId
	 * @param roomId
	 * @return
	 */
	List<InspectionBedVO> queryStuBedByRoomId(Long roomId);

	/**
	 * queryInspectionBedExcelList
	 * @param inspectionBed
	 * @return
	 */
	List<InspectionBedTemplate> queryInspectionBedExcelList(InspectionBedVO inspectionBed);
}
