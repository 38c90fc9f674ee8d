/*
 * Stores room-level inspection deductions and serves room inspection queries. saveByItemDTO keeps
 * one row per inspection and item: it looks that row up, creates it with both keys when absent,
 * sets the deduction from the DTO and saves it. Query methods pass their arguments to the mapper
 * and return what it gives.
 */
package com.drarara.dormDaily.service.impl;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.dormDaily.dto.InspectRegisterItemDTO;
import com.drarara.dormDaily.entity.InspectionRoom;
import com.drarara.dormDaily.mapper.InspectionRoomMapper;
import com.drarara.dormDaily.service.IInspectionRoomService;
import com.drarara.dormDaily.vo.InspectionRoomVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InspectionRoomServiceImpl extends BasicServiceImpl<InspectionRoomMapper, InspectionRoom> implements IInspectionRoomService {
	@Autowired
	private IUserClient userClient;
	@Autowired
	private ITeacherClient teacherClient;
	@Autowired
	private IClassTeacherClient classTeacherClient;

	@Override
	public IPage<InspectionRoomVO> selectInspectionRoomPage(IPage<InspectionRoomVO> page, InspectionRoomVO inspectionRoom) {
	    // The mapper applies paging through the page argument, and its list is placed as the
	    // page's records.
	    List<InspectionRoomVO> list = baseMapper.selectInspectionRoomPage(page, inspectionRoom);
		return page.setRecords(list);
	}

	@Override
	public InspectionRoomVO selectIpectionRoom(InspectionRoomVO inspectionRoom) {
		return baseMapper.selectIpectionRoom(inspectionRoom);
	}

	@Override
	public List<InspectionRoomVO> selectByInspectionId(Long inspectionId) {
		return baseMapper.selectByInspectionId(inspectionId);
	}

	@Override
	public void saveByItemDTO(InspectRegisterItemDTO itemDTO, long inspectionId) {
		SecureUtil.getUser();
		// Matching on inspection id and item id means a repeated item for the same inspection
		// overwrites the earlier deduction rather than adding a row.
		InspectionRoom inspectionRoom = baseMapper.selectOne(Wrappers.<InspectionRoom>lambdaQuery()
				.eq(InspectionRoom::getInspectionId, inspectionId)
				.eq(InspectionRoom::getItemId, itemDTO.getItemId()));
		if(inspectionRoom == null){
			inspectionRoom = new InspectionRoom();
			inspectionRoom.setInspectionId(inspectionId);
			inspectionRoom.setItemId(itemDTO.getItemId());
		}
		// Only the deduction changes on an existing row; its keys stay as they were found.
		inspectionRoom.setDeductPoints(itemDTO.getDeductPoints());
		this.saveOrUpdate(inspectionRoom);
	}
}
