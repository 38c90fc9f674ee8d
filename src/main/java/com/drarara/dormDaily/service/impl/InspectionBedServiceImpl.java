/*
 * Serves per-bed inspection records: paged and Excel queries, registering one bed's result, and
 * per-room lookups. Before calling the mapper, the queries wrap free-text filters in % for SQL
 * LIKE and attach the role-based SQL fragment from the dorm role service. Each returned row then
 * gets a score from getPersonalScore. Scores are computed on read from the stored deductions and
 * the inspection_mark_method parameter; this class does not store them. Registration saves or
 * updates the bed record first, and only then saves student item results against its id.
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
import com.drarara.dormDaily.vo.InspectionStudentVO;
import com.drarara.dormStay.excel.template.InspectionBedTemplate;
import com.drarara.dormStay.service.IDormRoleService;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.DictBiz;
import org.springframework.stereotype.Service;

/**
 * 床位检查记录 服务实现类
 *
 */
@Service
@AllArgsConstructor
public class InspectionBedServiceImpl extends BasicServiceImpl<InspectionBedMapper, InspectionBed> implements IInspectionBedService {

	/**
	 * Saves and loads the per-student item results linked to a bed record by the record's id.
	 */
	private IInspectionStudentService inspectionStudentService;

	private IDormRoleService dormRoleService;

	@Override
	public IPage<InspectionBedVO> selectInspectionBedPage(IPage<InspectionBedVO> page, InspectionBedVO inspectionBed) {
		// Adds % on both sides for a LIKE match; the caller's object is changed in place, so
		// passing it again would wrap the key twice.
		if (StrUtil.isNotBlank(inspectionBed.getQueryKey())) {
			inspectionBed.setQueryKey("%" + inspectionBed.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(inspectionBed.getStudentName())) {
			inspectionBed.setStudentName("%" + inspectionBed.getStudentName() + "%");
		}
		// A blank fragment leaves the filter's sql unset, so this method then adds no role
		// restriction.
		String sql = dormRoleService.getRoleSql();
		if (StrUtil.isNotBlank(sql)) {
			inspectionBed.setSql(sql);
		}
		List<InspectionBedVO> inspectionBedVOS = baseMapper.selectInspectionBedPage(page, inspectionBed);
		// Scores are filled in only on the returned records of the current page.
		inspectionBedVOS.forEach(vo -> {
			int score = this.getPersonalScore(vo.getDeductPointsRoom(), vo.getDeductPointsBed());
			vo.setScore(score);
		});
		return page.setRecords(inspectionBedVOS);
	}

	@Override
	public List<InspectionBedTemplate> queryInspectionBedExcelList(InspectionBedVO inspectionBed) {
		if (StrUtil.isNotBlank(inspectionBed.getQueryKey())) {
			inspectionBed.setQueryKey("%" + inspectionBed.getQueryKey() + "%");
		}
		String sql = dormRoleService.getRoleSql();
		if (StrUtil.isNotBlank(sql)) {
			inspectionBed.setSql(sql);
		}
		List<InspectionBedTemplate> inspectionBedTemplates = baseMapper.selectInspectionBedList(inspectionBed);
		inspectionBedTemplates.forEach(vo -> {
			// The template holds deductions as text; a value that is not a plain integer makes
			// parseInt throw NumberFormatException and stops the export.
			int score = this.getPersonalScore(Integer.parseInt(vo.getDeductPointsRoom()), Integer.parseInt(vo.getDeductPointsBed()));
			vo.setScore(String.valueOf(score));
		});
		return inspectionBedTemplates;
	}


	@Override
	public R bedRegister(InspectRegisterDTO registerDTO) {
		SecureUtil.getUser();
		// Looks up the record for this bed and inspection, so a repeated registration updates it
		// instead of adding another.
		InspectionBed inspectionBed = baseMapper.selectOne(Wrappers.<InspectionBed>lambdaQuery()
			.eq(InspectionBed::getBedId, registerDTO.getBedId())
			.eq(InspectionBed::getInspectionId, registerDTO.getInspectionId()));
		// Only a new record takes its student id from the request; an existing record keeps its
		// student.
		if (inspectionBed == null) {
			inspectionBed = new InspectionBed();
			inspectionBed.setInspectionId(registerDTO.getInspectionId());
			inspectionBed.setBedId(registerDTO.getBedId());
			inspectionBed.setStudentId(registerDTO.getStudentId());
		}
		// Photo, remark and bed deduction come from the request on every registration, for new and
		// existing records alike.
		inspectionBed.setBedPhoto(registerDTO.getPhoto());
		inspectionBed.setCheckRemark(registerDTO.getRemark());
		inspectionBed.setDeductPointsBed(registerDTO.getDeductPoints());
		// For a new record the save fills in its id, which the item saves below need; if the save
		// returns false, no items are saved.
		Boolean resBol = this.saveOrUpdate(inspectionBed);
		if (resBol) {
			List<InspectRegisterItemDTO> inspectionList = registerDTO.getInspections();
			if (CollUtil.isNotEmpty(inspectionList)) {
				for (InspectRegisterItemDTO itemDTO : inspectionList) {
					inspectionStudentService.saveByItemDTO(itemDTO, inspectionBed.getId());
				}
			}
		}
		return R.data(inspectionBed);
	}

	@Override
	public List<InspectionBed> getBedInspectDetail(Long inspectionId) {
		return baseMapper.selectList(Wrappers.<InspectionBed>lambdaQuery().eq(InspectionBed::getInspectionId, inspectionId));
	}

	@Override
	public InspectionBed selectByInspectionId(long inspectionId, long bedId) {
		return baseMapper.selectByInspectionId(inspectionId, bedId);
	}

	@Override
	public List<InspectionBedVO> queryByRoomId(Long inspectionId, Long inspectionBedId) {
		// Each row costs one more query to load its student item results.
		List<InspectionBedVO> inspectionBedVOS = baseMapper.queryByRoomId(inspectionId, inspectionBedId);
		inspectionBedVOS.forEach(vo -> {
			List<InspectionStudentVO> inspectionStudentVOS = inspectionStudentService.selectByInspectionBedId(vo.getId());
			vo.setInspectionStudent(inspectionStudentVOS);
			int score = getPersonalScore(vo.getDeductPointsRoom(), vo.getDeductPointsBed());
			vo.setScore(score);
		});
		return inspectionBedVOS;
	}

	@Override
	public List<InspectionBedVO> queryStuBedByRoomId(Long roomId) {
		return baseMapper.queryStuBedByRoomId(roomId);
	}

	@Override
	public int getPersonalScore(int deductPointsRoom,int deductPoints) {
		// Starts at 100; under any mark method other than "1" or "2" no deduction applies and 100
		// is returned.
		int score =100;
		String inspectionMarkMethod = SysCache.getParamByKey("inspection_mark_method");
		// Method 1 takes the room score and subtracts the bed deduction, e.g. room 90 and bed 5
		// give 85.
		if ("1".equals(inspectionMarkMethod)){
			//宿舍得分-个人扣分
			if (Func.isNotEmpty(deductPointsRoom)){
				score = deductPointsRoom;
			}
			if (Func.isNotEmpty(deductPoints)){
				score -= deductPoints;
			}
		}
		// Method 2 subtracts both deductions from 100, e.g. bed 5 and room 10 give 85.
		if ("2".equals(inspectionMarkMethod)){
			//宿舍扣分+个人扣分
			if (Func.isNotEmpty(deductPoints)){
				score -= deductPoints;
			}
			if (Func.isNotEmpty(deductPointsRoom)){
				score -= deductPointsRoom;
			}
		}

		// Clamps at zero, e.g. method 2 with deductions 60 and 50 gives -10, returned as 0.
		if (score<0) {
			score = 0;
		}
		return score;
	}

	@Override
	public String getPointsLevel(int deductPointsRoom,int deductPoints) {
		//设置评价等级
		int score = getPersonalScore(deductPointsRoom, deductPoints);
		if (score < 0){
			score = 0;
		}
		// Full marks map to level 1 and zero to level 5 without reading the dictionary.
		if (score == 100){
			return "1";
		}else if (score == 0){
			return "5";
		}else {
			// Each dictionary value is "min,max" and matches scores in [min, max), e.g. 85 matches
			// "80,90"; if several ranges match, the last one wins, and if none match, an empty key
			// is returned.
			List<DictBiz> bizList = DictBizCache.getList("dorm_inspection_grade");
			String key = "";
			for (DictBiz biz :bizList ) {
				int minScore = Integer.valueOf(biz.getDictValue().split(",")[0]);
				int maxScore = Integer.valueOf(biz.getDictValue().split(",")[1]);
				if (score >= minScore && score < maxScore){
					key = biz.getDictKey();
				}
			}
			return key;
		}
	}

	@Override
	public List<Map<String, String>> getStudentInspectionList(Long studentId) {
		return baseMapper.getStudentInspectionList(studentId);
	}
}
