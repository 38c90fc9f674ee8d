/*
 * Declares the service operations for per-bed inspection records, on top of the create, read,
 * update and delete methods inherited from BasicService: paged search, registering a bed
 * inspection from an InspectRegisterDTO, and several lookups that narrow results by inspection
 * record, bed or room.
 */
package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.vo.InspectionBedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 每日检查床位汇总 服务类
 *
 */
public interface IInspectionBedService extends BasicService<InspectionBed> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param inspectionBed 查询条件
	 * @return
	 */
	IPage<InspectionBedVO> selectInspectionBedPage(IPage<InspectionBedVO> page, InspectionBedVO inspectionBed);

	/**
	 * 检查床位登记
	 * @param inspectRegister
	 * @return
	 */
	R bedRegister(InspectRegisterDTO inspectRegister);

	/**
	 * 获取检查床位的详细信息
	 * @param inspectionId
	 * @return
	 */
	List<InspectionBed> getBedInspectDetail(Long inspectionId);

    /**
     * Both ids are primitive long, so passing a null Long from a caller throws
     * NullPointerException on unboxing before the implementation runs.
     */
    InspectionBed selectByInspectionId(long inspectionId, long bedId);

	/**
	 * Narrows to one room within one inspection record, returning view objects rather than
	 * entities.
	 */
	List<InspectionBedVO> queryByRoomId(Long roomId,Long inspectionId);

    /**
     * Takes only the room id, so unlike queryByRoomId the result is not tied to any inspection
     * record.
     */
    List<InspectionBedVO> queryStuBedByRoomId(Long roomId);
}
