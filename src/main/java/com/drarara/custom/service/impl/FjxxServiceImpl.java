/*
 * Serves paged and list queries over dormitory records and runs an automatic bed pre-assignment.
 * Each query method first adjusts the filter object (LIKE wildcards, a split date range, a
 * role-based room SQL fragment or child department ids) and then hands it to FjxxMapper. The three
 * room-stay methods share one pattern: fetch rows, fetch beds with selectBedList keyed by bed
 * name, then fill eight bed slots per room. autoPresort walks the payment list, picks a bed for
 * each student and saves an AutoPresort record, sharing the last recommended room with later
 * students through a stored parameter.
 */
package com.drarara.custom.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.Beds;
import com.drarara.custom.fjxxciv.template.FjxxRoomStayTemplate;
import com.drarara.custom.mapper.FjxxMapper;
import com.drarara.custom.mapper.FjxxPayinfoMapper;
import com.drarara.custom.service.FjxxService;
import com.drarara.custom.vo.FjxxHolidayStayVO;
import com.drarara.custom.vo.FjxxOutSchoolVO;
import com.drarara.custom.vo.FjxxPayinfoVO;
import com.drarara.custom.vo.FjxxRoomStayVO;
import com.drarara.dormPresort.entity.AutoPresort;
import com.drarara.dormPresort.mapper.AutoPresortMapper;
import com.drarara.dormPresort.service.IAutoPresortService;
import com.drarara.dormPresort.vo.AutoPresortVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.Param;
import org.springblade.system.feign.ISysClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 自定义实现类
 *
 */
@Slf4j
@Service
@AllArgsConstructor
public class FjxxServiceImpl implements FjxxService {

	@Autowired
	private IDormRoleService dormRoleService;
	@Autowired
	private FjxxMapper fjxxMapper;
	@Autowired
	private FjxxPayinfoMapper fjxxPayinfoMapper;
	@Autowired
	private AutoPresortMapper autoPresortMapper;
	@Autowired
	private IAutoPresortService autoPresortService;
	@Autowired
	private ISysClient sysClient;

    @Override
    public IPage<FjxxOutSchoolVO> selectOutSchoolPage(IPage<FjxxOutSchoolVO> page, FjxxOutSchoolVO vo) {
    	if (StrUtil.isNotBlank(vo.getQueryKey())) {
			// Wraps the key so the mapper can match it anywhere in a column, e.g. "abc" becomes
			// "%abc%"; the caller's object is changed in place.
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
    	if (vo.getDate() != null && !"".equals(vo.getDate())) {
			// The date field is read as "start,end", so "x,y" gives start x and end y.
			vo.setStartDate(vo.getDate().split(",")[0]);
			vo.setEndDate(vo.getDate().split(",")[1]);
		}
        List<FjxxOutSchoolVO> resList = fjxxMapper.selectOutSchoolPage(page, vo);
        // The page carries the paging limits into the mapper, and the returned rows become its
        // records.
        return page.setRecords(resList);
    }

	@Override
	public IPage<FjxxHolidayStayVO> selectHolidayPage(IPage<FjxxHolidayStayVO> page, FjxxHolidayStayVO vo) {
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		List<FjxxHolidayStayVO> resList = fjxxMapper.selectHolidayPage(page, vo);
		return page.setRecords(resList);
	}

	@Override
	public List<FjxxRoomStayVO> roomStayPage(FjxxRoomStayVO vo) {
		// The role-based room restriction is set on the filter only when non-blank; otherwise the
		// filter's sql stays as it was.
		String sql = dormRoleService.getRoleRooms();
		if(StringUtil.isNotBlank(sql)){
			vo.setSql(sql);
		}
		List<FjxxRoomStayVO> list = fjxxMapper.selectRoomStayPage(vo);
		List<FjxxRoomStayVO> bedList = fjxxMapper.selectBedList(vo);
		// Bed names become map keys; Collectors.toMap throws IllegalStateException on a duplicate
		// name and NullPointerException on a null bed info value.
		Map<String,String> bedMap = bedList.stream().collect(Collectors.toMap(FjxxRoomStayVO::getBedName,FjxxRoomStayVO::getBedInfo));
		for(FjxxRoomStayVO stay:list){
			// Keys are the room id followed by the bed suffix, e.g. room 12 bed 3 looks up "12" +
			// "3号床". A missing bed leaves its slot null, and only slots 1 to 8 are filled.
			String bedInfo1 = bedMap.get(stay.getRoomId()+"1号床");
			stay.setBedInfo1(bedInfo1);
			String bedInfo2 = bedMap.get(stay.getRoomId()+"2号床");
			stay.setBedInfo2(bedInfo2);
			String bedInfo3 = bedMap.get(stay.getRoomId()+"3号床");
			stay.setBedInfo3(bedInfo3);
			String bedInfo4 = bedMap.get(stay.getRoomId()+"4号床");
			stay.setBedInfo4(bedInfo4);
			String bedInfo5 = bedMap.get(stay.getRoomId()+"5号床");
			stay.setBedInfo5(bedInfo5);
			String bedInfo6 = bedMap.get(stay.getRoomId()+"6号床");
			stay.setBedInfo6(bedInfo6);
			String bedInfo7 = bedMap.get(stay.getRoomId()+"7号床");
			stay.setBedInfo7(bedInfo7);
			String bedInfo8 = bedMap.get(stay.getRoomId()+"8号床");
			stay.setBedInfo8(bedInfo8);
		}
		return list;
	}
	
	@Override
	public IPage<FjxxRoomStayVO> selectPage(IPage<FjxxRoomStayVO> page, FjxxRoomStayVO vo) {
		String sql = dormRoleService.getRoleRooms();
		if(StringUtil.isNotBlank(sql)){
			vo.setSql(sql);
		}
		// Rooms are paged, but selectBedList is not, so the bed map covers every bed matching the
		// filter, not just this page.
		List<FjxxRoomStayVO> list = fjxxMapper.selectRoomPage(page,vo);
		List<FjxxRoomStayVO> bedList = fjxxMapper.selectBedList(vo);
		Map<String,String> bedMap = bedList.stream().collect(Collectors.toMap(FjxxRoomStayVO::getBedName,FjxxRoomStayVO::getBedInfo));
		for(FjxxRoomStayVO stay:list){
			String bedInfo1 = bedMap.get(stay.getRoomId()+"1号床");
			stay.setBedInfo1(bedInfo1);
			String bedInfo2 = bedMap.get(stay.getRoomId()+"2号床");
			stay.setBedInfo2(bedInfo2);
			String bedInfo3 = bedMap.get(stay.getRoomId()+"3号床");
			stay.setBedInfo3(bedInfo3);
			String bedInfo4 = bedMap.get(stay.getRoomId()+"4号床");
			stay.setBedInfo4(bedInfo4);
			String bedInfo5 = bedMap.get(stay.getRoomId()+"5号床");
			stay.setBedInfo5(bedInfo5);
			String bedInfo6 = bedMap.get(stay.getRoomId()+"6号床");
			stay.setBedInfo6(bedInfo6);
			String bedInfo7 = bedMap.get(stay.getRoomId()+"7号床");
			stay.setBedInfo7(bedInfo7);
			String bedInfo8 = bedMap.get(stay.getRoomId()+"8号床");
			stay.setBedInfo8(bedInfo8);
		}
		return page.setRecords(list);
	}
	@Override
	public List<FjxxRoomStayTemplate> exportExcelByQuery(FjxxRoomStayVO vo) {
		String sql = dormRoleService.getRoleRooms();
		if(StringUtil.isNotBlank(sql)){
			vo.setSql(sql);
		}
		// Same bed-slot filling as above, applied to the export rows.
		List<FjxxRoomStayTemplate> list = fjxxMapper.exportExcelByQuery(vo);
		List<FjxxRoomStayVO> bedList = fjxxMapper.selectBedList(vo);
		Map<String,String> bedMap = bedList.stream().collect(Collectors.toMap(FjxxRoomStayVO::getBedName,FjxxRoomStayVO::getBedInfo));
		for(FjxxRoomStayTemplate stay:list){
			String bedInfo1 = bedMap.get(stay.getRoomId()+"1号床");
			stay.setBedInfo1(bedInfo1);
			String bedInfo2 = bedMap.get(stay.getRoomId()+"2号床");
			stay.setBedInfo2(bedInfo2);
			String bedInfo3 = bedMap.get(stay.getRoomId()+"3号床");
			stay.setBedInfo3(bedInfo3);
			String bedInfo4 = bedMap.get(stay.getRoomId()+"4号床");
			stay.setBedInfo4(bedInfo4);
			String bedInfo5 = bedMap.get(stay.getRoomId()+"5号床");
			stay.setBedInfo5(bedInfo5);
			String bedInfo6 = bedMap.get(stay.getRoomId()+"6号床");
			stay.setBedInfo6(bedInfo6);
			String bedInfo7 = bedMap.get(stay.getRoomId()+"7号床");
			stay.setBedInfo7(bedInfo7);
			String bedInfo8 = bedMap.get(stay.getRoomId()+"8号床");
			stay.setBedInfo8(bedInfo8);
		}
		return list;
	}

	@Override
	public IPage<StudentbedVO> selectStudentbedNewPage(IPage<StudentbedVO> page, StudentbedVO studentbed) {
		List<Long> deptIds = new ArrayList<>();
		if(studentbed.getDeptId()!= null) {
			// Expands the department to its cached children plus itself, e.g. dept 5 with children
			// 6 and 7 gives [6, 7, 5]; with no children the list is just [5]. deptIds is set only
			// when a department is given.
			List<Dept> deptChild = SysCache.getDeptChild(studentbed.getDeptId().longValue());
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map(dept -> dept.getId()).collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(studentbed.getDeptId().longValue()));
			studentbed.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbed.getQueryKey())) {
			studentbed.setQueryKey("%" + studentbed.getQueryKey() + "%");
		}
		List<StudentbedVO> resList = fjxxMapper.selectStudentbedNewPage(page, studentbed);
		return page.setRecords(resList);
	}

	@Override
	public R autoPresort() {
		List<FjxxPayinfoVO> payinfoList = fjxxPayinfoMapper.getPayinfoList();
		for (FjxxPayinfoVO payinfo : payinfoList) {
			// Reuses an existing record for the student so a rerun updates it instead of adding
			// another; MyBatis-Plus getOne throws if more than one row matches.
			AutoPresort autoPresort = autoPresortService.getOne(Wrappers.<AutoPresort>lambdaQuery()
				.eq(AutoPresort::getStudentId, payinfo.getStudentId()));
			if (autoPresort == null) {
				autoPresort = new AutoPresort();
				autoPresort.setStudentId(payinfo.getStudentId());
			}
			AutoPresortVO autoPresortVO = new AutoPresortVO();
			autoPresortVO.setDeptId(payinfo.getDeptId());
			autoPresortVO.setMajorId(payinfo.getMajorId());
			autoPresortVO.setClassId(payinfo.getClassId());
			// The most specific non-null level wins, class over major over department, e.g. dept
			// 1, no major, class 9 gives 9.
			Long targetId = payinfo.getDeptId();
			if (payinfo.getMajorId() != null) {
				targetId = payinfo.getMajorId();
			}
			if (payinfo.getClassId() != null) {
				targetId = payinfo.getClassId();
			}
			autoPresortVO.setTargetId(targetId);
			autoPresortVO.setSex(payinfo.getSex());
			// 查询预分批次
			List<GraduateBatchVO> autoGraduateBatch = fjxxPayinfoMapper.getAutoGraduateBatch(payinfo.getStudentId());
			// Only the first batch returned is used.
			if (autoGraduateBatch != null && autoGraduateBatch.size() > 0) {
				GraduateBatchVO graduateBatchVO = autoGraduateBatch.get(0);
				autoPresortVO.setGraduateBatchId(graduateBatchVO.getId());
				List<Beds> bedsList = new ArrayList<>();
				// 不查院系直接查班级
				if (autoPresortVO.getClassId() != null) {
					autoPresortVO.setTargetId(autoPresortVO.getClassId());
					bedsList = autoPresortMapper.queryAutoPresortBed(autoPresortVO);
				}
				// A first row with a null id is treated the same as no beds.
				if (bedsList != null && bedsList.size() > 0 && bedsList.get(0).getId() != null) {
					// 查询上一次推荐的房间
					Param param = fjxxPayinfoMapper.getLastRoomId();
					// Without a stored parameter the last room is 0; a stored value that is not a
					// number makes parseLong throw NumberFormatException.
					Long roomIdMax = 0L;
					if (param != null) {
						roomIdMax = Long.parseLong(param.getParamValue());
					}
					Map<Long, List<Beds>> roomMap = bedsList.stream().collect(Collectors.groupingBy(Beds::getRoomId));
					// If the last recommended room has free beds for this student, it keeps being
					// filled and the stored room id is left as is.
					if (roomMap.containsKey(roomIdMax)) {
						// 推荐床位
						List<Beds> beds = roomMap.get(roomIdMax);
						// Takes the first bed in the order the query returned them.
						autoPresort.setBedId(beds.get(0).getId());
					} else {
						// 找空床位最多的room
						roomIdMax = bedsList.get(0).getRoomId();
						for (Long roomId: roomMap.keySet()) {
							int bedNum = roomMap.get(roomId).size();
							int bedNumMax = roomMap.get(roomIdMax).size();
							if (bedNum > bedNumMax) {
								roomIdMax = roomId;
							}
						}
						fjxxPayinfoMapper.changeLastRoomId(String.valueOf(roomIdMax));
						// 推荐床位
						List<Beds> beds = roomMap.get(roomIdMax);
						autoPresort.setBedId(beds.get(0).getId());
					}
					// Each student is saved on its own, with the chosen bed id.
					autoPresortService.saveOrUpdate(autoPresort);
				} else {
					autoPresort.setRemark("无可分配床位");
					autoPresortService.saveOrUpdate(autoPresort);
				}
			} else {
				// 未找到预分批次
				autoPresort.setRemark("未找到预分批次");
				autoPresortService.saveOrUpdate(autoPresort);
			}
		}
		// Returns success for every run; each student's outcome is recorded in its bed id or its
		// remark.
		return R.status(Boolean.TRUE);
	}


}
