/*
 * Stores per-student item deductions under a bed inspection row and serves student inspection
 * queries. InspectionBedServiceImpl.bedRegister calls saveByItemDTO with the saved bed row's id.
 * Each student item is keyed by that id and the item id, and it is updated if present and created
 * otherwise. The other methods pass filters to mapper queries and return their results.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormDaily.dto.InspectRegisterItemDTO;
import com.drarara.dormDaily.entity.InspectionStudent;
import com.drarara.dormDaily.mapper.InspectionStudentMapper;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.vo.InspectionStudentVO;

import java.util.ArrayList;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InspectionStudentServiceImpl extends BasicServiceImpl<InspectionStudentMapper, InspectionStudent> implements IInspectionStudentService {
	@Autowired
	private IUserClient userClient;
	@Override
	public IPage<InspectionStudentVO> selectInspectionStudentPage(IPage<InspectionStudentVO> page, InspectionStudentVO inspectionStudent) {
	    List<InspectionStudentVO> applyList = new ArrayList<>();
		// The search key becomes "%key%" in place on the caller's VO before the mapper's paged
		// query; blank keys are left unchanged.
		if(StrUtil.isNotBlank(inspectionStudent.getQueryKey())){
			inspectionStudent.setQueryKey("%" + inspectionStudent.getQueryKey() + "%");
		}
        List<InspectionStudentVO> list = baseMapper.selectInspectionStudentPage(page, inspectionStudent);
		return page.setRecords(list);
	}

	@Override
	public InspectionStudentVO selectIpectionStudent(InspectionStudentVO inspectionStudent) {
		return baseMapper.selectIpectionStudent(inspectionStudent);
	}

	@Override
	public List<InspectionStudentVO> selectByInspectionBedId(Long inspectionBedId) {
		return baseMapper.selectByInspectionBedId(inspectionBedId);
	}

	@Override
	public void saveByItemDTO(InspectRegisterItemDTO itemDTO, long inspectionBedId) {
		SecureUtil.getUser();
		// There is one row per bed inspection row and item, so a second call with the same pair
		// replaces the stored deduction instead of adding a row.
		InspectionStudent inspectionStudent = baseMapper.selectOne(Wrappers.<InspectionStudent>lambdaQuery()
				.eq(InspectionStudent::getInspectionBedId, inspectionBedId)
				.eq(InspectionStudent::getItemId, itemDTO.getItemId()));
		if(inspectionStudent == null){
			inspectionStudent = new InspectionStudent();
			inspectionStudent.setInspectionBedId(inspectionBedId);
			inspectionStudent.setItemId(itemDTO.getItemId());
		}
		inspectionStudent.setDeductPoints(itemDTO.getDeductPoints());
		// saveOrUpdate inserts the new row, or updates the found one by its id.
		this.saveOrUpdate(inspectionStudent);
	}

	@Override
	public List<InspectionStudentVO> queryListByInspectionId(Long inspectionId) {
        return baseMapper.queryListByInspectionId(inspectionId);
    }

}
