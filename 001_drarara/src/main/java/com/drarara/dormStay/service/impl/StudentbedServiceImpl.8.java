/*
 * Keeps student bed assignments consistent and undoes self-chosen beds, either when the student
 * asks or when payment checks show a bed was not paid for. It also serves student, room and report
 * queries limited to the caller's dorm role scope. The undo paths share one sequence of calls:
 * hard-delete the Studentbed row with realDel, write checkout logs through saveCheckoutLog, put
 * the bed back to its bedOldState, restore the presort record and record the move through
 * saveItoryAndOutId. Query methods get scope SQL or room strings from IDormRoleService and pass
 * them to the mapper, then turn code fields into names through the dictionary caches.
 */
package com.drarara.dormStay.service.impl;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.accommodation.entity.DormAccommodation;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.excel.utils.ValidAndConvertUtils;
import com.drarara.basedata.vo.BedsVO;
import com.drarara.basedata.vo.ResourceTreeVO;
import com.drarara.dormPresort.vo.PresortStudentVO;
import com.drarara.dormStay.entity.ChooseHistory;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.feign.NewstudentFeign;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IChooseHistoryService;
import com.drarara.dormStay.service.IDormRoleService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.BedDetailVO;
import com.drarara.dormStay.vo.BuildingStudentBedReprotVO;
import com.drarara.dormStay.vo.QueryStudentVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;

/**
 * Service that handles dormitory bed allocation: syncing bed states, cancelling and
 * reclaiming presort choices, querying students and rooms, and building reports and
 * resource trees.
 */
@Service
@AllArgsConstructor
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {
	private static final Logger log = LoggerFactory.getLogger(StudentbedServiceImpl.class);
	/**
	 * These collaborators come in through the Lombok-generated constructor, which takes every
	 * non-static field, so the static logger is left out of it.
	 */
	private IChooseHistoryService chooseHistoryService;
	private NewstudentFeign newstudentFeign;
	private IDormRoleService dormRoleService;
	private IDormAccommodationService dormAccommodationService;


	/**
	 * Standalone helper that prints the time 30,000 ms before now, to the second; for example, a
	 * now of 10:00:30 prints 10:00:00.
	 */
	public static void main(String[] args) throws ParseException {
		long time = 30000;
		Date now = new Date();
		Date beforeDate = new Date(now.getTime() - time);
		String startTime = DateUtil.format(beforeDate, "yyyy-MM-dd HH:mm:ss");
		System.out.println("--------------------"+startTime);
	}

	/**
	 * Runs four separate count-then-sync pairs in a fixed order, and each sync runs only when its
	 * count is positive. Each later count runs after the earlier syncs, so it sees data those
	 * syncs have already corrected.
	 */
	@Override
	public void syncBedState(String tenantId) {
		// 统计床位状态异常的数量
		Integer errorBedStateNum = baseMapper.countErrorBedStateNum();
		if (errorBedStateNum > 0){
			// 同步床位状态与学生住宿床位状态
			baseMapper.syncBedState();
		}

		// 统计无床位状态异常的数量
		Integer errorNoBedStateNum = baseMapper.countErrorNoBedStateNum();
		if (errorNoBedStateNum > 0){
			// 同步床位空状态
			baseMapper.syncNoBedState();
		}

		// 统计多学生床位异常的数量
		Integer errorMoreStu = baseMapper.countErrorMoreStu();
		if (errorMoreStu > 0){
			// 同步多学生床位异常数据
			baseMapper.syncErrorMoreStu();
		}

		// 统计床位异常数量
		Integer errorMoreBed = baseMapper.countErrorMoreBed();
		if (errorMoreBed > 0){
			// 同步床位异常数据
			baseMapper.syncErrorMoreBed();
		}
	}

	/**
	 * Undoes the current user's own bed choice, keyed on SecureUtil.getUserId(). Both a Studentbed
	 * row and a presort record must exist; if either is missing, nothing changes and a failure
	 * message is returned.
	 */
	@Override
	public R cancelChoose() {
		// 1.查住宿、预分记录，判断状态

		// 查询住宿信息
		Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, SecureUtil.getUserId()));

		// 查询预分信息
		PresortStudentVO vo = baseMapper.queryStudentPresortById(SecureUtil.getUserId());

		if(studentbed != null && vo != null){
			// 已撤销过则不能再次撤销
			int hisInt = baseMapper.countPresortHis(vo.getBatchId(), vo.getStudentId());
			if(hisInt > 0){
				return R.fail("自选宿舍不能多次撤销");
			}

			// 2.删除住宿表 使用真删除

			// 删除住宿信息
			baseMapper.realDel(studentbed.getId());

			// 保存退宿日志、床位状态日志、住宿生出入表关联数据
			saveCheckoutLog(studentbed, "10", "", SecureUtil.getUser(),null);

			// 3.更新床位状态

			// bedOldState目标床位变为为原状态
			baseMapper.changeState(studentbed.getBedId(), studentbed.getBedOldState());

			// 4.新增历史记录

			// 增加撤销记录
			baseMapper.savPresortHis(IdWorker.getId(),vo.getBatchId(), SecureUtil.getUserId());

			// 5.退回自选 回到有效态
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The presort record is restored with this second-precision timestamp string.
			String time = sdf.format(new Date());
			baseMapper.changePresortBed(SecureUtil.getUserId(), vo.getBatchId(), studentbed.getBedId(), time);

			//学生出入宿办理记录操作
			saveItoryAndOutId(SecureUtil.getUserId(),studentbed.getBedId(),"0");
			return R.status(true);
		}
		else {
			return R.fail("未查询到学生住宿信息或学生未参与预分");
		}

	}

	/**
	 * 定时查询超时未缴费的自选记录，已缴费的删除自选历史，未缴费的撤销自选
	 * @param tenantId
	 * @return
	 */
	@Override
	public R syncChooseDormPay(String tenantId) {
		// 查询超时未缴费的自选记录
		List<ChooseHistory> list = chooseHistoryService.queryOverTimeList();
		log.info("共查询到超时未缴费数据-------------------{}", list.size());
		list.stream().forEach(ch ->{
			// 查询是否已缴费
			R r = newstudentFeign.checkPayByStudentId(ch.getStudentId());
			log.info("StudentId-------------------{}", ch.getStudentId());
			log.info("缴费状态-------------------{}", r.isSuccess());
			// r.isSuccess() from the remote payment check decides between keeping the bed and
			// undoing it.
			if(r.isSuccess()){
				// 0.删除自选历史信息(锁定信息)
				log.info("删除自选历史-------------------");
				chooseHistoryService.removeById(ch.getId());
			}else if(r != null && !r.isSuccess()){
				// 查询床位信息
				Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));

				if(bed != null){
					log.info("住宿信息-------------------{}", bed.getId());

					// 还原预分信息
					// 还原预分前获取系统时间作为cud
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String time = sdf.format(new Date());
					log.info("还原预分信息hisid----------------{}", ch.getId());
					log.info("还原预分信息bedid----------------{}", bed.getBedId());
					Integer recall = baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);
					log.info("还原预分信息recall----------------{}", recall);
					// recallPresortBed returns the affected row count. With 1, the bed state, the
					// stay row and the history are undone; with 0, everything is left as is,
					// including the history, so a later run sees it again.
					if(recall > 0){
						// 3.撤销自选信息
						// 恢复床位上一状态
						// bedOldState目标床位变为为原状态
						baseMapper.changeState(bed.getBedId(), bed.getBedOldState());

						// 删除住宿信息
						baseMapper.realDel(bed.getId());

						// 删除自选历史信息(锁定信息)
						chooseHistoryService.removeById(ch.getId());

						// 保存退宿日志、床位状态日志、住宿生出入表关联数据
						saveCheckoutLog(bed, "11", "", SecureUtil.getUser(),null);

						//学生出入宿办理记录操作
						saveItoryAndOutId(bed.getStudentId(),bed.getBedId(),"0");

					}
				}else{
					log.info("未查询到住宿信息 删除自选历史-------------------");
					// 有自选记录但没有住宿信息，删除自选即可
					chooseHistoryService.removeById(ch.getId());
				}
			}
		});

		return R.status(true);
	}

	/**
	 * Same idea as syncChooseDormPay, but driven by overdue accommodation records.
	 * checkPayByStudentId returning 1 means paid and only removes the matching lock history; 0
	 * means unpaid and undoes the bed; any other value leaves the record untouched.
	 */
	@Override
	public R syncDormPay(String tenantId) {
		// 查询超时未缴费的住宿记录
		List<DormAccommodation> list = dormAccommodationService.queryOverTimeList();
		list.stream().forEach(ch ->{
			// 查询是否已缴费
			Integer result = dormAccommodationService.checkPayByStudentId(ch);
			if(result == 1){
				// 0.删除自选历史信息(锁定信息)
				chooseHistoryService.remove(Wrappers.<ChooseHistory>lambdaQuery().eq(ChooseHistory::getStudentId, ch.getUserId()).eq(ChooseHistory::getBedId, ch.getBedId()));
			}else if(result == 0){
				// 查询床位信息
				Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getUserId()).eq(Studentbed::getBedId, ch.getBedId()));
				// Unlike the self-choice sync, here the presort restore runs after the bed is
				// freed, and its result does not decide whether the undo happens.
				if(bed != null){
					// 删除住宿信息
					baseMapper.realDel(bed.getId());

					// 删除自选历史信息(锁定信息)
					chooseHistoryService.remove(Wrappers.<ChooseHistory>lambdaQuery().eq(ChooseHistory::getStudentId, ch.getUserId()).eq(ChooseHistory::getBedId, ch.getBedId()));

					// 保存退宿日志、床位状态日志、住宿生出入表关联数据
					saveCheckoutLog(bed, "11", "", SecureUtil.getUser(),null);
					// bedOldState目标床位变为为原状态
					baseMapper.changeState(bed.getBedId(), bed.getBedOldState());
					// 还原预分信息
					// 还原预分前获取系统时间作为cud
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String time = sdf.format(new Date());
					baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);

					//学生出入宿办理记录操作
					saveItoryAndOutId(bed.getStudentId(),bed.getBedId(),"0");
					// Only undone accommodations are closed and stamped with the current time, and
					// the change is written back through updateById.
					ch.setIsClosed("1");
					ch.setClosedTime(new Date());
					dormAccommodationService.updateById(ch);
				}
			}
		});
		return R.status(true);
	}

	@Override
	public Integer countRoomMinority(Long bedId) {
		return baseMapper.countRoomMinority(bedId);
	}

	@Override
	public List<BedsVO> getFreeBedByStudentNo(String studentNo) {
		return baseMapper.getFreeBedByStudentNo(studentNo);
	}

	/**
	 * Manual form of the unpaid undo for one history id. It fails with a message when the history
	 * is missing or when no Studentbed row matches both its student and bed. Otherwise it runs the
	 * same delete, log, state-restore, presort-restore and in/out steps as syncDormPay.
	 */
	@Override
	public R checkOutByPay(Long hisId) {
		// 查询自选信息
		ChooseHistory ch = chooseHistoryService.getById(hisId);
		if(ch == null) return R.fail("未查到自选宿舍记录");

		Studentbed bed = this.getOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, ch.getStudentId()).eq(Studentbed::getBedId, ch.getBedId()));
		if(bed != null){
			// 删除住宿信息
			baseMapper.realDel(bed.getId());

			// 删除自选历史信息(锁定信息)
			chooseHistoryService.removeById(ch.getId());

			// 保存退宿日志、床位状态日志、住宿生出入表关联数据
			saveCheckoutLog(bed, "11", "", SecureUtil.getUser(),null);

			// bedOldState目标床位变为为原状态
			baseMapper.changeState(bed.getBedId(), bed.getBedOldState());

			// 还原预分信息
			// 还原预分前获取系统时间作为cud
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = sdf.format(new Date());
			baseMapper.recallPresortBed(ch.getId(), bed.getBedId(), SecureUtil.getUserId(), time);

			//学生出入宿办理记录操作
			saveItoryAndOutId(bed.getStudentId(),bed.getBedId(),"0");
			return R.success("退宿成功");
		}
		return R.fail("未找到住宿信息");
	}


	/**
	 * The rooms string from the role service limits the mapper count to the caller's managed rooms
	 * inside the area.
	 */
	@Override
	public Integer queryOtherKingRooms(Long areaId) {
		//小区内管理员管控的所有楼栋
		String rooms = dormRoleService.getRoleRooms();
		 return baseMapper.queryOtherKingRooms(areaId,rooms);
	}

	@Override
	public ResourceRoomVO getResourceRoomInfo(Long roomId) {
		// Each code field gets its display name from its own dictionary only when it is not blank,
		// so a blank code leaves the name unset. The facility code fills roomSignName.
		ResourceRoomVO vo = baseMapper.getResourceRoomInfo(roomId);
		if(StrUtil.isNotBlank(vo.getRoomKind())){
			vo.setRoomKindName(BaseCache.getDictSysAndBiz("room_style",vo.getRoomKind()));
		}
		if(StrUtil.isNotBlank(vo.getRoomSex())){
			vo.setRoomSexName(BaseCache.getDictSysAndBiz("sex",vo.getRoomSex()));
		}
		if(StrUtil.isNotBlank(vo.getRoomCost())){
			vo.setRoomCostName(BaseCache.getDictSysAndBiz("room_cost",vo.getRoomCost()));
		}
		if(StrUtil.isNotBlank(vo.getBedsNum())){
			vo.setBedsNumName(BaseCache.getDictSysAndBiz("room_beds",vo.getBedsNum()));
		}
		if(StrUtil.isNotBlank(vo.getRoomFacility())){
			vo.setRoomSignName(BaseCache.getDictSysAndBiz("room_facility",vo.getRoomFacility()));
		}

		if(StrUtil.isNotBlank(vo.getTrainingLevel())){
			vo.setTrainingLevelName(BaseCache.getDictSysAndBiz("training_level",vo.getTrainingLevel()));
		}

		//床位信息
		List<BedDetailVO> bedList = baseMapper.getResourceBed(roomId,null);
		bedList.stream().forEach(bed ->{
			if(bed.getRoomChief() != null){
				// Both sides go through String.valueOf, so values of different types can still
				// match. For example, roomChief 5 and roomId 5 both become "5" and set isChief to
				// "1".
				if(String.valueOf(bed.getRoomChief()).equals(String.valueOf(bed.getRoomId()))){
					bed.setIsChief("1");
				}
			}
		});
		vo.setBedList(bedList);
		return vo;
	}

	/**
	 * Results are limited by the role SQL fragment. After covertString, a key containing commas
	 * becomes a list of student numbers and the LIKE key is cleared. For example, "2101,2102"
	 * gives the list [2101, 2102], and the pieces are not trimmed. A key without commas becomes a
	 * LIKE pattern, so "abc" becomes "%abc%".
	 */
	@Override
	public IPage<QueryStudentVO> getDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		//小区内管理员管控的所有楼栋
		String sql = dormRoleService.getRoleSql();
		if(StrUtil.isNotBlank(query.getQueryKey())){
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			if(str.contains(",")){
				String[] split = str.split(",");
				List<String> resultList = new ArrayList<>(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			}
			else {
				query.setQueryKey("%"+ str.trim() +"%");
			}
		}
		List<QueryStudentVO> studentListByQuery =  baseMapper.getDormStudentByKeyword(page,query,sql);
		if (studentListByQuery != null && !studentListByQuery.isEmpty()) {
			studentListByQuery.forEach(student -> {
				if(StrUtil.isNotBlank(student.getSex())){
					student.setSexName(DictCache.getValue("sex",student.getSex()));
				}
			});
		}
		// The mapper fills the page's paging data, and the translated list is set as its records.
		return page.setRecords(studentListByQuery);
	}

	@Override
	public QueryStudentVO getDormStudentByStudentNo(String studentNo) {
		QueryStudentVO vo = baseMapper.getDormStudentByStudentNo(studentNo);
		if(vo != null && StrUtil.isNotBlank(vo.getSex())){
			vo.setSexName(DictCache.getValue("sex",vo.getSex()));
		}
		return vo;
	}

	@Override
	public StudentbedVO getStudentByStudentNo(String studentNo) {
		//小区内管理员管控的所有楼栋
		String sql = dormRoleService.getRoleSqlNoRes();
		StudentbedVO vo = baseMapper.getStudentByStudentNo(studentNo,sql);
		if(vo != null){
			if(StrUtil.isNotBlank(vo.getSex())){
				vo.setSexValue(DictCache.getValue("sex",vo.getSex()));
			}
			if(StrUtil.isNotBlank(vo.getNation())){
				vo.setNationValue(DictCache.getValue("nation",vo.getNation()));
			}
			if(StrUtil.isNotBlank(vo.getTrainingLevel())){
				vo.setTrainingLevelName(DictCache.getValue("training_level",vo.getTrainingLevel()));
			}
			if(StrUtil.isNotBlank(vo.getEducationalSystem())){
				vo.setEducationalSystemName(DictCache.getValue("system",vo.getEducationalSystem()));
			}
		}
		return vo;
	}

	/**
	 * Uses the same key parsing as getDormStudentByKeyword, but without role SQL: the query is
	 * limited by the current user id stored on it.
	 */
	@Override
	public IPage<QueryStudentVO> getMyDormStudentByKeyword(IPage<QueryStudentVO> page, QueryStudentVO query) {
		if(StrUtil.isNotBlank(query.getQueryKey())){
			String str = ValidAndConvertUtils.covertString(query.getQueryKey());
			if(str.contains(",")){
				String[] split = str.split(",");
				List<String> resultList = new ArrayList<>(split.length);
				Collections.addAll(resultList, split);
				query.setStudentNoList(resultList);
				query.setQueryKey(null);
			}
			else {
				query.setQueryKey("%"+ str.trim() +"%");
			}
		}
		query.setUserId(SecureUtil.getUserId());
		List<QueryStudentVO> studentListByQuery =  baseMapper.getMyDormStudentByKeyword(page,query);
		if (studentListByQuery != null && !studentListByQuery.isEmpty()) {
			studentListByQuery.forEach(student -> {
				if(StrUtil.isNotBlank(student.getSex())){
					student.setSexName(DictCache.getValue("sex",student.getSex()));
				}
			});
		}
		return page.setRecords(studentListByQuery);
	}

	/**
	 * vo.sql is overwritten only when the rooms string is not blank; a blank string leaves
	 * whatever sql the caller set.
	 */
	@Override
	public List<BuildingStudentBedReprotVO> buildingStudentBedReprot(BuildingStudentBedReprotVO vo){
		//小区内管理员管控的所有楼栋
		String sql = dormRoleService.getRoleRooms();
		if(StringUtil.isNotBlank(sql)){
			vo.setSql(sql);
		}
		List<BuildingStudentBedReprotVO> list =  baseMapper.buildingStudentBedReprotList(vo);
		return list;
	}

	/**
	 * Builds one row per dept, major and class, then fills its male and female text from a second,
	 * sex-split query. Every sex row is checked against every main row.
	 */
	@Override
	public List<BuildingStudentBedReprotVO> deptStudentBedReprot(BuildingStudentBedReprotVO vo){
		//小区内管理员管控的所有楼栋
		String sql = dormRoleService.getRoleSqlNoRes();
		List<BuildingStudentBedReprotVO> list =  baseMapper.deptStudentBedReprotList(vo,sql);
		List<BuildingStudentBedReprotVO> sexList =  baseMapper.deptStudentBedSexReprotList(vo,sql);
		//拼装上床位信息，
		list.stream().forEach( bsv -> {
			StringBuffer boyStr = new StringBuffer();
			StringBuffer girlStr = new StringBuffer();
			for(BuildingStudentBedReprotVO re : sexList){
				// A sex row counts only when dept, major and class all match, and sex "1" goes to
				// manInfo while "2" goes to womenInfo. Entries are joined with "、"; for example,
				// numInfo values "101-2" and "103-1" give "101-2、103-1". No match leaves an empty
				// string.
				if(re.getDeptId().equals(bsv.getDeptId())
						&& re.getMajorId().equals(bsv.getMajorId())
						&& re.getClassId().equals(bsv.getClassId())
						&& "1".equals(re.getStudentSex())
				){
					if(boyStr.length()>0){
						boyStr.append("、").append(re.getNumInfo());
					}
					else {
						boyStr.append(re.getNumInfo());
					}
				}
			}
			bsv.setManInfo(boyStr.toString());

			for(BuildingStudentBedReprotVO re : sexList){
				if(re.getDeptId().equals(bsv.getDeptId())
						&& re.getMajorId().equals(bsv.getMajorId())
						&& re.getClassId().equals(bsv.getClassId())
						&& "2".equals(re.getStudentSex())
				){
					if(girlStr.length()>0){
						girlStr.append("、").append(re.getNumInfo());
					}
					else {
						girlStr.append(re.getNumInfo());
					}
				}
			}
			bsv.setWomenInfo(girlStr.toString());

		});
		return list;
	}

	@Override
	public List<BuildingStudentBedReprotVO> deptStudentBedReprotNew(BuildingStudentBedReprotVO vo){
		//小区内管理员管控的所有楼栋
		String sql = dormRoleService.getRoleSqlNoRes();
		List<BuildingStudentBedReprotVO> list =  baseMapper.deptStudentBedReprotListNew(vo, sql);
		return list;
	}

	@Override
	public List<Map<String,Object>> queryDormClassTree(String roleType){
		return  baseMapper.queryDormClassTree(roleType,SecureUtil.getUserId());
	}

	@Override
	public List<StudentbedVO> queryStuByRoomId(Long roomId){
		List<StudentbedVO> list = baseMapper.queryStuByRoomId(roomId);
		list.stream().forEach(vo ->{
			// Each student's photo is looked up by studentId with type "03" and set on the row
			// before the list is returned.
			vo.setStudentPhoto(BaseCache.getStudentPhotoByType(vo.getStudentId(),"03"));
		});
		return list;
	}

	@Override
	public List<ResourceTreeVO> dormLazyTree(String level, Long parentId,String sex, String lastLeaf) {
		// When system parameter TEACHER_CHANGE_STUBED_OPEN equals "1", an empty rooms string is
		// passed down so no room restriction is applied. Any other value, or no value, uses the
		// caller's rooms from getRightRoleRooms.
		String isOpen = SysCache.getParamByKey("TEACHER_CHANGE_STUBED_OPEN");
		String rooms ="";
		if(StrUtil.isNotBlank(isOpen) && isOpen.equals("1")){
			//不传递查询条件
			rooms="";
		}else {
			rooms = dormRoleService.getRightRoleRooms();
		}

		// The level string picks the helper for that tree level, and only the room level also
		// receives lastLeaf. Any unlisted level falls through and returns null.
		switch (level) {
			case "campus":
				return fillCampus(parentId,rooms,sex);
			case "garden":
				return fillPark(parentId,rooms,sex);
			case "building":
				return fillBuilding(parentId,rooms,sex);
			case "unit":
				return fillUnit(parentId,rooms,sex);
			case "floor":
				return fillFloor(parentId,rooms,sex);
			case "room":
				return fillRoom(parentId,rooms,sex,lastLeaf);
			case "bed":
				return fillBed(parentId,rooms,sex);
			default:
				break;
		}
		return null;
	}

}
