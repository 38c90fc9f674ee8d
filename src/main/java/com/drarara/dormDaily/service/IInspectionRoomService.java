package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.dto.InspectRegisterItemDTO;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.vo.InspectionRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 每日检查寝室登记 服务类
 *
 */
public interface IInspectionRoomService extends BasicService<InspectionRoom> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param inspectionRoom 查询条件
	 * @return
	 */
	IPage<InspectionRoomVO> selectInspectionRoomPage(IPage<InspectionRoomVO> page, InspectionRoomVO inspectionRoom);

	/**
	 * 查询寝室检查
	 * @param vo
	 * @return
	 */
	InspectionRoomVO selectIpectionRoom(InspectionRoomVO vo);

	/**
	 * 查询寝室评分记录
	 * @param inspectionId
	 * @return
	 */
	List<InspectionRoomVO> selectByInspectionId(Long inspectionId);

	/**
	 * 根据寝室评分项保存数据
	 * @param inspectRegisterItemDTO
	 * @param inspectionId
	 */
	void saveByItemDTO(InspectRegisterItemDTO inspectRegisterItemDTO, long inspectionId);
}
