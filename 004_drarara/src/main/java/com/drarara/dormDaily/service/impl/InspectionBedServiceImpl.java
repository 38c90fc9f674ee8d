/*
 * Records the result of inspecting one bed and serves bed inspection queries. bedRegister finds
 * the row for a bed within an inspection, or builds a new one, and copies the photo, remark and
 * bed deduction from the DTO. It saves that row, then passes each student item to the injected
 * student inspection service with the saved row's id as parent. The other methods hand their
 * filters straight to mapper queries.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormDaily.dto.InspectRegisterDTO;
import com.drarara.dormDaily.dto.InspectRegisterItemDTO;
import com.drarara.dormDaily.entity.InspectionBed;
import com.drarara.dormDaily.mapper.InspectionBedMapper;
import com.drarara.dormDaily.service.IInspectionBedService;
import com.drarara.dormDaily.service.IInspectionStudentService;
import com.drarara.dormDaily.vo.InspectionBedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

@Service
public class InspectionBedServiceImpl extends BasicServiceImpl<InspectionBedMapper, InspectionBed> implements IInspectionBedService {

	/**
	 * Set through the constructor and used by bedRegister to store per-item student deductions.
	 */
	private IInspectionStudentService inspectionStudentService;

	public InspectionBedServiceImpl(IInspectionStudentService inspectionStudentService) {
		this.inspectionStudentService = inspectionStudentService;
	}

	@Override
	public IPage<InspectionBedVO> selectInspectionBedPage(IPage<InspectionBedVO> page, InspectionBedVO inspectionBed) {
		// Both filters become "%value%" patterns in place on the caller's VO; blank values pass
		// through unchanged.
		if(StrUtil.isNotBlank(inspectionBed.getQueryKey())){
			inspectionBed.setQueryKey("%" + inspectionBed.getQueryKey() + "%");
		}
		if(StrUtil.isNotBlank(inspectionBed.getStudentName())){
			inspectionBed.setStudentName("%" + inspectionBed.getStudentName() + "%");
		}
		return page.setRecords(baseMapper.selectInspectionBedPage(page, inspectionBed));
	}

	@Override
	public R bedRegister(InspectRegisterDTO registerDTO) {
		SecureUtil.getUser();
		// Keying on bed id plus inspection id means that registering the same bed twice in one
		// inspection updates its row instead of adding one.
		InspectionBed inspectionBed = baseMapper.selectOne(Wrappers.<InspectionBed>lambdaQuery()
				.eq(InspectionBed::getBedId, registerDTO.getBedId())
				.eq(InspectionBed::getInspectionId,registerDTO.getInspectionId()));
		// 如果为空，则新建检查床位信息并保存
		if (inspectionBed == null) {
			// Ids are set only on a new row; an existing row keeps its stored student id even if
			// the DTO carries another.
			inspectionBed = new InspectionBed();
			inspectionBed.setInspectionId(registerDTO.getInspectionId());
			inspectionBed.setBedId(registerDTO.getBedId());
			inspectionBed.setStudentId(registerDTO.getStudentId());
		}
		inspectionBed.setBedPhoto(registerDTO.getPhoto());
		inspectionBed.setCheckRemark(registerDTO.getRemark());
		inspectionBed.setDeductPointsBed(registerDTO.getDeductPoints());
		// The item loop runs only after this save reports success, and it uses the row's id, which
		// for a new row comes from the insert.
		Boolean resBol = this.saveOrUpdate(inspectionBed);
		// 保存学生检查项信息
		if(resBol){
			List<InspectRegisterItemDTO> inspectionList = registerDTO.getInspections();
			if(CollUtil.isNotEmpty(inspectionList)){
				for(InspectRegisterItemDTO itemDTO : inspectionList){
					inspectionStudentService.saveByItemDTO(itemDTO,inspectionBed.getId());
				}
			}
		}
		return R.data(inspectionBed);
	}

	@Override
	public List<InspectionBed>  getBedInspectDetail(Long inspectionId) {
		return baseMapper.selectList(Wrappers.<InspectionBed>lambdaQuery()
				.eq(InspectionBed::getInspectionId,inspectionId));
	}

	@Override
	public InspectionBed selectByInspectionId(long inspectionId, long bedId) {
		return baseMapper.selectByInspectionId(inspectionId,bedId);
	}

	@Override
	public List<InspectionBedVO> queryByRoomId(Long inspectionId, Long inspectionBedId) {
		return baseMapper.queryByRoomId(inspectionId, inspectionBedId);
	}

	@Override
	public List<InspectionBedVO> queryStuBedByRoomId(Long roomId) {
		return baseMapper.queryStuBedByRoomId(roomId);
	}
}
