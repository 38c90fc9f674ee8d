/*
 * Handles per-bed inspection records. The paged and export queries wrap the free-text filters in
 * SQL LIKE wildcards and attach a role-based SQL fragment from dormRoleService before handing the
 * VO to the mapper. bedRegister inserts or updates one record per bed and inspection pair, then
 * passes each submitted item to the student inspection service, keyed by the saved record's id.
 * The other methods forward straight to mapper queries.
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
import com.drarara.dormStay.excel.template.InspectionBedTemplate;
import com.drarara.dormStay.service.IDormRoleService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.stereotype.Service;

/**
 * 学生卫生扣分记录 服务实现类
 */
@Service
@AllArgsConstructor
public class InspectionBedServiceImpl extends BasicServiceImpl<InspectionBedMapper, InspectionBed> implements IInspectionBedService {

	private IInspectionStudentService inspectionStudentService;

	private IDormRoleService dormRoleService;

	@Override
	public IPage<InspectionBedVO> selectInspectionBedPage(IPage<InspectionBedVO> page, InspectionBedVO inspectionBed) {
		// Wraps the key in % on both sides so the mapper can match it as a LIKE pattern, e.g.
		// "301" becomes "%301%". The VO is changed in place, so the caller's object holds the
		// wrapped value afterwards.
		if(StrUtil.isNotBlank(inspectionBed.getQueryKey())){
			inspectionBed.setQueryKey("%"+inspectionBed.getQueryKey()+"%");
		}
		if(StrUtil.isNotBlank(inspectionBed.getStudentName())){
			inspectionBed.setStudentName("%"+inspectionBed.getStudentName()+"%");
		}
		// The fragment is set only when non-blank, so a blank result leaves any sql value already
		// on the VO as it was.
		String sql = dormRoleService.getRoleSql();
		if(StrUtil.isNotBlank(sql)) {
			inspectionBed.setSql(sql);
		}

		// The mapper takes the page for its limits, its returned rows become the page's records,
		// and the same page object is returned.
		return page.setRecords(baseMapper.selectInspectionBedPage(page, inspectionBed));
	}

	@Override
	public List<InspectionBedTemplate> queryInspectionBedExcelList(InspectionBedVO inspectionBed){
		// Unlike the paged query, studentName is not wrapped here and reaches the mapper as given.
		if(StrUtil.isNotBlank(inspectionBed.getQueryKey())){
			inspectionBed.setQueryKey("%"+inspectionBed.getQueryKey()+"%");
		}
		String sql = dormRoleService.getRoleSql();
		if(StrUtil.isNotBlank(sql)) {
			inspectionBed.setSql(sql);
		}
		return baseMapper.selectInspectionBedList(inspectionBed);
	}

	@Override
	public R bedRegister(InspectRegisterDTO registerDTO) {

		SecureUtil.getUser();
		// Looks up the record for this bed and inspection pair: an existing one is updated,
		// otherwise a new one is built. selectOne expects at most one row for the pair.
		InspectionBed inspectionBed = baseMapper.selectOne(Wrappers.<InspectionBed>lambdaQuery()
			.eq(InspectionBed::getBedId,registerDTO.getBedId()).eq(InspectionBed::getInspectionId,registerDTO.getInspectionId()));
		if(inspectionBed == null) {
			inspectionBed = new InspectionBed();
			inspectionBed.setInspectionId(registerDTO.getInspectionId());
			inspectionBed.setBedId(registerDTO.getBedId());
			// The student id is set only when the record is created, so registering the same bed
			// again keeps the first student.
			inspectionBed.setStudentId(registerDTO.getStudentId());

		}
		inspectionBed.setBedPhoto(registerDTO.getPhoto());
		inspectionBed.setCheckRemark(registerDTO.getRemark());
		inspectionBed.setDeductPointsBed(registerDTO.getDeductPoints());
		// When the id is null, saveOrUpdate inserts the record, which gives it the id used below
		// to link the item records.
		Boolean resBol = saveOrUpdate(inspectionBed);
		if(resBol) {
			List<InspectRegisterItemDTO> inspectionList = registerDTO.getInspections();
			// Items are saved only after a successful save, and a null or empty list skips this
			// step.
			if(CollUtil.isNotEmpty(inspectionList)) {
				for(InspectRegisterItemDTO itemDTO:inspectionList) {
					inspectionStudentService.saveByItemDTO(itemDTO,inspectionBed.getId());
				}
			}
		}
		// Returns the record whether or not the save succeeded.
		return R.data(inspectionBed);
	}

	@Override
	public List<InspectionBed> getBedInspectDetail(Long inspectionId) {
		// Returns every bed record of one inspection, with no role filter applied.
		return baseMapper.selectList(Wrappers.<InspectionBed>lambdaQuery().eq(InspectionBed::getInspectionId, inspectionId));

	}

	@Override
	public InspectionBed selectByInspectionId(long inspectionId, long bedId) {
		return baseMapper.selectByInspectionId(inspectionId,bedId);
	}


	@Override
	public List<InspectionBedVO> queryByRoomId(Long inspectionId, Long inspectionBedId) {
		return baseMapper.queryByRoomId(inspectionId,inspectionBedId);
	}

	@Override
	public List<InspectionBedVO> queryStuBedByRoomId(Long roomId){
		return baseMapper.queryStuBedByRoomId(roomId);
	}
}
