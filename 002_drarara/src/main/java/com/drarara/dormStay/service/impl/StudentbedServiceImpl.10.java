package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import cn.hutool.json.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ImportStuBedVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormDaily.service.IUserBuildingService;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.util.DKPayUtils;
import com.drarara.dormStay.vo.AdjustCheckVO;
import com.drarara.dormStay.vo.AdjustRoomVO;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.cache.utils.CacheUtil;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private static final Logger log = LoggerFactory.getLogger(StudentbedServiceImpl.class);
	private IChooseHistoryService chooseHistoryService;
	private IUserBuildingService userBuildingService;
	private IDormRoleService dormRoleService;
	private StudentbedMapper studentbedMapper;

	@Override
	public AdjustCheckVO checkStudents(StudentbedVO bedVO) {
		AdjustCheckVO vo = new AdjustCheckVO();
		if (StringUtil.isNotBlank(bedVO.getStudentIds())) {
			bedVO.setStuList(Func.toLongList(bedVO.getStudentIds()));
		}
		List<AdjustRoomVO> list = baseMapper.checkStudents(bedVO);
		vo.setStuRooms(list.size());
		int students = 0;
		for (AdjustRoomVO ajvo : list) {
			students += ajvo.getStudents();
		}
		vo.setStudents(students);
		return vo;
	}

	@Override
	public AdjustCheckVO checkBeds(StudentbedVO bedVO) {
		AdjustCheckVO vo = new AdjustCheckVO();
		if (StringUtil.isNotBlank(bedVO.getFloorIds())) {
			bedVO.setFloorList(Func.toLongList(bedVO.getFloorIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getRoomIds())) {
			bedVO.setRoomList(Func.toLongList(bedVO.getRoomIds()));
		}
		if (StringUtil.isNotBlank(bedVO.getBedIds())) {
			bedVO.setBedList(Func.toLongList(bedVO.getBedIds()));
		}
		List<AdjustRoomVO> list = baseMapper.checkBeds(bedVO);
		vo.setRooms(list.size());
		int beds = 0;
		for (AdjustRoomVO ajvo : list) {
			beds += ajvo.getBeds();
		}
		vo.setBeds(beds);
		return vo;
	}

	@Override
	public IPage<StudentVO> getStudentListByQuery(IPage<StudentVO> page, StudentVO query) {
		if (StrUtil.isNotBlank(query.getQueryKey())) {
			query.setQueryKey("%" + query.getQueryKey() + "%");
		}
		List<StudentVO> list = new ArrayList<>();
		Integer resRoleCount = userBuildingService.checkResourcesRole();// 是否是管理员
		Integer resCount = userBuildingService.checkResources();//是否管理楼栋
		if (resRoleCount > 0 && resCount > 0) {
			String all = SysCache.getParamByKey("DORM_RESADMIN_ALL");
			if ("1".equals(all)) {
				list = baseMapper.getStudentListByQuery(page, query, "");
			} else {
				list = baseMapper.getStudentListByBuilding(page, query, SecureUtil.getUserId());
			}
		} else {
			if (resCount == 0) {
				String sql = dormRoleService.getRoleSql();
				list = baseMapper.getStudentListByQuery(page, query, sql);
			}
		}
		return page.setRecords(list);
	}

	@Override
	public Integer getStudentResRole(String studentNo) {
		Integer count = baseMapper.getStudentResRole(studentNo, SecureUtil.getUserId());
		return count;
	}

	@Override
	public List<BedsVO> queryBedListByBed(String buildingName, String roomName, String bedName) {
		return baseMapper.queryBedListByBed(buildingName, roomName, bedName);
	}

	@Override
	public String getStuBedInfo(Long studentId) {
		String type = SysCache.getParamByKey("DORM_APP_BED_INFO_TYPE");
		// Cached per student id, so a later change to DORM_APP_BED_INFO_TYPE does not affect
		// values already in the cache. An unknown type caches an empty string.
		String bedInfo = CacheUtil.get("stubedinfo:", "stuid:", studentId, () -> {
			String bedInfo1 = "";
			if ("1".equals(type)) {
				bedInfo1 = baseMapper.getStuBedInfo(studentId);
			}
			if ("2".equals(type)) {
				// Types 2 and 3 dereference the mapper result directly, so a student without a bed
				// record throws here.
				StudentbedVO studentbedVO = baseMapper.selectStudentBedInfoByStudentId(String.valueOf(studentId));
				bedInfo1 = studentbedVO.getBedInfoNew();
			}
			if ("3".equals(type)) {
				StudentbedVO studentbedVO = baseMapper.selectStudentBedInfoByStudentId(String.valueOf(studentId));
				// Builds a path such as "B1 > U2 > 301 > 1", adding each level only when it is not
				// blank.
				String resourceName = studentbedVO.getBuildingName();//楼栋名称
				if (StrUtil.isNotBlank(studentbedVO.getUnitName())) {
					resourceName = resourceName + " > " + studentbedVO.getUnitName();
				}
				if (StrUtil.isNotBlank(studentbedVO.getRoomName())) {
					resourceName = resourceName + " > " + studentbedVO.getRoomName();
				}
				if (StrUtil.isNotBlank(studentbedVO.getBedName())) {
					resourceName = resourceName + " > " + studentbedVO.getBedName();
				}
				bedInfo1 = resourceName;
			}
			return bedInfo1;
		});
		return bedInfo;
	}

	@Override
	public String getStuBedInfoSXSF(Long studentId) {
		return baseMapper.getStuBedInfoSXSF(studentId);
	}

	@Override
	public List<BedDetailVO> planBed(Long roomId) {
		return baseMapper.planBed(roomId);
	}

	@Override
	public ResourceRoomVO planRoom(Long roomId) {
		return baseMapper.planRoom(roomId);
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeCampus() {
		return baseMapper.getAlLFreeCampus();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeParks() {
		return baseMapper.getAlLFreeParks();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeBuildings() {
		return baseMapper.getAlLFreeBuildings();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeUnits() {
		return baseMapper.getAlLFreeUnits();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeFloors() {
		return baseMapper.getAlLFreeFloors();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeRooms() {
		return baseMapper.getAlLFreeRooms();
	}

	@Override
	public List<ImportStuBedVO> getAlLRooms() {
		return baseMapper.getAlLRooms();
	}


	@Override
	public List<ImportStuBedVO> getAlLFreeRoomSexs() {
		return baseMapper.getAlLFreeRoomSexs();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRooms() {
		return baseMapper.getAlLFreeRoomRooms();
	}

	@Override
	public List<ImportStuBedVO> getAlLFreeRoomRoomSexs() {
		return baseMapper.getAlLFreeRoomRoomSexs();
	}

	@Override
	public List<ImportStuBedVO> getJshyAlLFreeRooms() {
		return baseMapper.getJshyAlLFreeRooms();
	}

	@Override
	public List<ImportStuBedVO> getJshyAlLFreeRoomSexs() {
		return baseMapper.getJshyAlLFreeRoomSexs();
	}

	@Override
	public List<Areas> queryBuildingTree() {
		return baseMapper.queryBuildingTree();
	}

	@Override
	public List<Areas> queryAllBuildingTree() {
		return baseMapper.queryAllBuildingTree();
	}

	@Override
	public void syncBedLock(String tenantId){
		baseMapper.delAllBedlock();
	}

	@Override
	public void syncBedState(String tenantId){
		//1.查询床位有学生-床位为结束的数据
		Integer errorBedStateNum = baseMapper.countErrorBedStateNum();

		//执行该床位状态修改语句
		if (errorBedStateNum > 0) {
			baseMapper.syncBedState();
		}
		//2.查询床位无学生 - 床位状态为非结束
		Integer errorNoBedStateNum = baseMapper.countErrorNoBedStateNum();

		//执行该床位状态修改语句
		if (errorNoBedStateNum > 0) {
			baseMapper.syncNoBedState();
		}
		//4.查询该床位上的学生数量是否 > 床位类型的关联人数
		Integer errorMoreStu = baseMapper.countErrorMoreStu();
		if (errorMoreStu > 0){
			baseMapper.syncErrorMoreStu();
		}
		//5.查询该床位上的床位列表数量是否 > 床位类型的关联人数
		Integer errorMoreBed = baseMapper.countErrorMoreBed();
		if (errorMoreBed > 0){
			baseMapper.syncErrorMoreBed();
		}
	}

	@Override
	public R cancelChoose() {
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, SecureUtil.getUserId()));
		PresortStudentVO vo = baseMapper.queryStudentPresortById(SecureUtil.getUserId());
		// Both the bed assignment and the presort record must exist; otherwise nothing is changed.
		if (studentbed != null && vo != null) {
			//有自选历史的，撤销后将不能再选择
			int hisInt = baseMapper.countPresortHis(vo.getBatchId(), vo.getStudentId());
			if (hisInt > 0){
				return R.fail("自选宿舍不能多次撤销");
			}
			// The order matters: the assignment is deleted and logged first, then the bed goes
			// back to its old state, then the history is saved so later undos are refused, and
			// finally the presort bed is reset with the current time.
			baseMapper.realDel(studentbed.getId());
			//增加入退日志
			saveCheckoutLog(studentbed, "10", "", SecureUtil.getUser(), null);
			baseMapper.changeState(studentbed.getBedId(), studentbed.getBedOldState());
			baseMapper.savPresortHis(IdWorker.getId(), vo.getBatchId(), SecureUtil.getUserId());//保存自选历史(本人撤销)
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			baseMapper.changePresortBed(SecureUtil.getUserId(), vo.getBatchId(), studentbed.getBedId(), time);
			saveItoryAndOutId(SecureUtil.getUserId(), studentbed.getBedId(), "0");

			return R.status(true);
		} else {
			return R.fail("未查询到学生住宿信息或学生未参与预分");
		}
	}

	/**
	 * Scheduled clean-up of self-selected beds whose fee is overdue. Only runs when
	 * DORM_DK_COST_OPEN is "1". When CHOOSE_DORM_GREENCHANNEL_OPEN is also "1", green-channel
	 * students are skipped entirely: no receivable is cancelled and no history is removed. Every
	 * other record goes through the same pay check in both branches.
	 */
	@Override
	public R syncChooseDormPay(String tenantId){
		String syncDkCostOpen = SysCache.getParamByKey("DORM_DK_COST_OPEN");
		String chooseDormGreenChannelOpen = SysCache.getParamByKey("CHOOSE_DORM_GREENCHANNEL_OPEN");
		if (StrUtil.isNotBlank(syncDkCostOpen) && "1".equals(syncDkCostOpen)) {
			List<ChooseHistory> list = chooseHistoryService.queryOverTimeList();
			log.info("共查询到超时未缴费数据-------------------",list.size());
			list.stream().forEach(ch -> {
				if(StrUtil.isNotBlank(chooseDormGreenChannelOpen) && "1".equals(chooseDormGreenChannelOpen)){
					int isGreenChannel = baseMapper.checkIsGreenChannel(ch.getStudentId());
					if (isGreenChannel > 0) {
						log.info("绿色通道通过-------------------不生成应收款也就不撤销应收款 不保存记录也不再删除");
						// Returning from the lambda only skips this history record; the forEach
						// goes on with the next one.
						return;
					}else {
						//1.查询是否进行了缴费
						String result = checkPayByBedId(ch.getBedId());
						log.info("StudentId-------------------",ch.getStudentId());
						log.info("缴费状态-------0 成功    1失败------------",result);
						// "0" means paid: only the choose history is dropped and the bed
						// assignment stays. Any result other than "0" or "1" leaves the record
						// untouched, so it is picked up again on the next run.
						if ("0".equals(result)) {
							log.info("删除自选历史-------------------");
							chooseHistoryService.removeById(ch.getId());
							//2.没有缴费则删除应收款
						} else if ("1".equals(result)) {
							//调用删除应收接口
							cancelDkRoomCost(ch.getBedId());
							//再删除住宿信息 床位信息 还原预分信息
							Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));
							if (bed != null) {
								log.info("住宿信息-------------------",bed.getId());
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String time = sdf.format(new Date());
								//还原预分数据
								log.info("还原预分信息hisid----------------",ch.getId());
								log.info("还原预分信息bedid----------------",bed.getBedId());
								// The bed is only freed when the presort row was actually
								// restored. With recall of 0 the assignment, bed state and history
								// all stay as they are, so the record returns on a later run.
								Integer recall = baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
								log.info("还原预分信息recall----------------",recall);
								if (recall > 0) {
									// Restores the state the bed had before this student took it,
									// rather than a fixed free state.
									baseMapper.changeState(bed.getBedId(), bed.getBedOldState());//床位保持原来的状态
									this.baseMapper.realDel(bed.getId());
									//自选历史定时清除
									chooseHistoryService.removeById(ch.getId());
									//增加入退日志
									saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
									// Logged with checkout type "11", which separates this timeout
									// release from a student's own cancel, logged as "10".
									saveItoryAndOutId(SecureUtil.getUserId(), bed.getBedId(), "0");
								}
							} else {
								log.info("未查询到住宿信息 删除自选历史-------------------");
								chooseHistoryService.removeById(ch.getId());
							}
						}
					}
				} else {
					//1.查询是否进行了缴费
					String result = checkPayByBedId(ch.getBedId());
					log.info("StudentId-------------------",ch.getStudentId());
					log.info("缴费状态-------0 成功    1失败------------",result);
					if ("0".equals(result)) {
						log.info("删除自选历史-------------------");
						chooseHistoryService.removeById(ch.getId());
						//2.没有缴费则删除应收款
					} else if ("1".equals(result)) {
						//调用删除应收接口
						cancelDkRoomCost(ch.getBedId());
						//再删除住宿信息 床位信息 还原预分信息
						Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));
						if (bed != null) {
							log.info("住宿信息-------------------",bed.getId());
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String time = sdf.format(new Date());
							//还原预分数据
							log.info("还原预分信息hisid----------------",ch.getId());
							log.info("还原预分信息bedid----------------",bed.getBedId());
							Integer recall = baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
							log.info("还原预分信息recall----------------",recall);
							if (recall > 0) {
								baseMapper.changeState(bed.getBedId(), bed.getBedOldState());//床位保持原来的状态
								this.baseMapper.realDel(bed.getId());
								//自选历史定时清除
								chooseHistoryService.removeById(ch.getId());
								//增加入退日志
								saveCheckoutLog(bed, "11", "", SecureUtil.getUser(), null);
								saveItoryAndOutId(SecureUtil.getUserId(), bed.getBedId(), "0");
							}
						} else {
							log.info("未查询到住宿信息 删除自选历史-------------------");
							chooseHistoryService.removeById(ch.getId());
						}
					}
				}

			});
		}
		return R.status(true);

	}

	/***
	 * 校验缴费状态
	 * @param bedId
	 */
	public String checkPayByBedId(Long bedId) {
		// A null result here makes the stu field reads below throw when the account type matches.
		StudentbedVO stu = studentbedMapper.queryStudentBedByBedId(bedId);
		SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
		Assert.notNull(nowSchoolTerm, "当前未设置学年!");
		String schoolYear = nowSchoolTerm.getSchoolYear();
		String accountType = SysCache.getParamByKey("DORM_DK_ACCOUNTNUM_TYPE");
		String sfType = SysCache.getParamByKey("DORM_DK_PRO_TYPE");
		JSONObject paramMap = new JSONObject();
		List<String> accountNumList = new ArrayList<>();
		List<String> rangeCodeList = new ArrayList<>();
		if ("studentNo".equals(accountType)) {
			accountNumList.add(stu.getStudentNo());
		}
		if ("idCard".equals(accountType)) {
			accountNumList.add(stu.getIdCard());
		}
		rangeCodeList.add(schoolYear);
		paramMap.put("schoolCode", DKPayUtils.schoolcode);
		paramMap.put("accountNumList", accountNumList);
		paramMap.put("rangeCode", rangeCodeList);
		paramMap.put("proType", sfType);
		return queryPayResult(paramMap.toString());
	}

}
