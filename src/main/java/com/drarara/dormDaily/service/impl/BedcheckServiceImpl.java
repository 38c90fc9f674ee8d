/*
 * Serves the dorm bed-check screens: paging check records, drilling down from buildings to floors,
 * rooms and students, counting checked and unchecked beds, and recording a student's check result
 * with notifications to the class teachers and the student. Most queries scope the caller the same
 * way. A user-type code (see queryUserType) decides whether the current user's own student record
 * supplies class and sex, or department and grade, or whether only the type code is passed on for
 * the mapper to apply. queryCount runs three private counters in turn on one shared query object,
 * and each of them writes the same scope fields into it. queryRoomDetail reuses queryRoomList to
 * find the neighbouring rooms on the same floor.
 */
package com.drarara.dormDaily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.entity.Bedcheck;
import com.drarara.dormDaily.mapper.BedcheckMapper;
import com.drarara.dormDaily.service.IBedcheckService;
import com.drarara.dormDaily.vo.BedcheckCountVO;
import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.BedcheckVO;
import com.drarara.dormDaily.vo.DeptCheckCountVO;
import com.drarara.dormDaily.vo.RoomCheckVO;
import com.drarara.dormStudent.entity.DormStudent;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 内勤检查 服务实现类
 */
@Service
public class BedcheckServiceImpl extends BasicServiceImpl<BedcheckMapper, Bedcheck> implements IBedcheckService {

	/**
	 * 消息
	 */
	@Autowired
	private ISendMessageClient sendMessageClient;

	@Override
	public IPage<BedcheckVO> selectBedcheckPage(IPage<BedcheckVO> page, BedcheckVO bedcheck) {
		// Wraps the keyword for a LIKE match, so "101" becomes "%101%"; a blank keyword is left
		// unchanged.
		if (StrUtil.isNotBlank(bedcheck.getQueryKey())) {
			bedcheck.setQueryKey("%" + bedcheck.getQueryKey() + "%");
		}
		// The date field must hold a start and an end separated by a comma; the first part becomes
		// the start bound and the second the end bound.
		if (bedcheck.getDate() != null && !"".equals(bedcheck.getDate())) {
			bedcheck.setStartTime(bedcheck.getDate().split(",")[0]);
			bedcheck.setEndTime(bedcheck.getDate().split(",")[1]);
		}
		// The page object is passed to the mapper so the query is paginated, and the rows are then
		// set onto that same page.
		return page.setRecords(baseMapper.selectBedcheckPage(page, bedcheck));
	}

	@Override
	public List<Areas> queryBuildingList(String userType) {
		// Returned as-is for any user type other than "1", "2" or "3", so unknown types get an
		// empty list rather than an error.
		List<Areas> list = new ArrayList<Areas>();
		BedcheckQueryVO queryVO = new BedcheckQueryVO();
		queryVO.setUserId(SecureUtil.getUserId());
		switch (userType) {
		// Type "1" scopes by the class and sex on the caller's own dorm-student record, type "2"
		// by its department and grade, and type "3" passes only the type code alongside the user
		// id.
		case "1":
			DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu1.getClassId());
			queryVO.setSex(stu1.getSex());
			return baseMapper.queryBuildingList(queryVO);
		case "2":
			DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu2.getDeptId());
			queryVO.setGrade(stu2.getGrade());
			return baseMapper.queryBuildingList(queryVO);
		case "3":
			queryVO.setUserType(userType);
			return baseMapper.queryBuildingList(queryVO);
		default:
			return list;
		}
	}

	@Override
	public String queryUserType() {
		// Checked in priority order: an admin role gives "5", a dept_manager role gives "4" and a
		// tutor role gives "3". Only when none matches is the type looked up from the database for
		// the current user, and that result may come back null.
		if (SecureUtil.getUser().getRoleName().contains("admin")
				|| SecureUtil.getUser().getRoleName().contains("administrator")) {
			return "5";
		} else if (SecureUtil.getUser().getRoleName().contains("dept_manager")) {
			return "4";
		} else if (SecureUtil.getUser().getRoleName().contains("tutor")) {
			return "3";
		}
		String result = baseMapper.queryUserType(SecureUtil.getUserId());
		return result;
	}

	@Override
	public List<Floors> queryFloorList(String userType, Long areaId) {
		// Uses the same three-way scoping as queryBuildingList, with the chosen area added as a
		// filter.
		List<Floors> list = new ArrayList<Floors>();
		BedcheckQueryVO queryVO = new BedcheckQueryVO();
		queryVO.setUserId(SecureUtil.getUserId());
		queryVO.setAreaId(areaId);
		switch (userType) {
		case "1":
			DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu1.getClassId());
			queryVO.setSex(stu1.getSex());
			return baseMapper.queryFloorList(queryVO);
		case "2":
			DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu2.getDeptId());
			queryVO.setGrade(stu2.getGrade());
			return baseMapper.queryFloorList(queryVO);
		case "3":
			queryVO.setUserType(userType);
			return baseMapper.queryFloorList(queryVO);
		default:
			return list;
		}
	}

	@Override
	public List<RoomCheckVO> queryRoomList(String userType, Long floorId, String checkTime) {
		List<RoomCheckVO> list = new ArrayList<RoomCheckVO>();
		BedcheckQueryVO queryVO = new BedcheckQueryVO();
		queryVO.setUserId(SecureUtil.getUserId());
		queryVO.setFloorId(floorId);
		queryVO.setCheckTime(checkTime);
		// The month filter is derived from the check day by reformatting a "yyyy-MM-dd" value as
		// "yyyy-MM". A blank check time falls back to the current month, while the day filter
		// itself stays blank.
		if (StringUtil.isNotBlank(checkTime)) {
			Date date = DateUtil.parse(checkTime, "yyyy-MM-dd");
			String queryMonth = DateUtil.format(date, "yyyy-MM");
			queryVO.setQueryMonth(queryMonth);
		} else {
			String queryMonth = DateUtil.format(new Date(), "yyyy-MM");
			queryVO.setQueryMonth(queryMonth);
		}
		switch (userType) {
		case "1":
			DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu1.getClassId());
			queryVO.setSex(stu1.getSex());
			return baseMapper.queryRoomList(queryVO);
		case "2":
			DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu2.getDeptId());
			queryVO.setGrade(stu2.getGrade());
			return baseMapper.queryRoomList(queryVO);
		case "3":
			queryVO.setUserType(userType);
			return baseMapper.queryRoomList(queryVO);
		default:
			return list;
		}
	}

	@Override
	public List<BedcheckVO> queryStuList(String userType, Long roomId, String checkTime) {
		List<BedcheckVO> list = new ArrayList<BedcheckVO>();
		BedcheckQueryVO queryVO = new BedcheckQueryVO();
		queryVO.setUserId(SecureUtil.getUserId());
		queryVO.setRoomId(roomId);
		queryVO.setCheckTime(checkTime);
		switch (userType) {
		case "1":
			DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu1.getClassId());
			queryVO.setSex(stu1.getSex());
			// Each returned student is then filled in with a photo of the configured photo type
			// and with father and mother phone numbers. This costs two extra mapper calls per
			// student.
			list = baseMapper.queryStuList(queryVO);
			list.stream().forEach(vo -> {
				String photoType = SysCache.getParamByKey("student_photo_type");
				String photo = BaseCache.getStudentPhotoByType(vo.getStudentId(), photoType);
				vo.setPhoto(photo);
				String faPhone = baseMapper.queryFaPhone(vo.getStudentId());
				vo.setFaPhone(faPhone);
				String maPhone = baseMapper.queryMaPhone(vo.getStudentId());
				vo.setMaPhone(maPhone);
			});
			return list;
		case "2":
			DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu2.getDeptId());
			queryVO.setGrade(stu2.getGrade());
			list = baseMapper.queryStuList(queryVO);
			list.stream().forEach(vo -> {
				String photoType = SysCache.getParamByKey("student_photo_type");
				String photo = BaseCache.getStudentPhotoByType(vo.getStudentId(), photoType);
				vo.setPhoto(photo);
				String faPhone = baseMapper.queryFaPhone(vo.getStudentId());
				vo.setFaPhone(faPhone);
				String maPhone = baseMapper.queryMaPhone(vo.getStudentId());
				vo.setMaPhone(maPhone);
			});
			return list;
		case "3":
			queryVO.setUserType(userType);
			list = baseMapper.queryStuList(queryVO);
			list.stream().forEach(vo -> {
				String photoType = SysCache.getParamByKey("student_photo_type");
				String photo = BaseCache.getStudentPhotoByType(vo.getStudentId(), photoType);
				vo.setPhoto(photo);
				String faPhone = baseMapper.queryFaPhone(vo.getStudentId());
				vo.setFaPhone(faPhone);
				String maPhone = baseMapper.queryMaPhone(vo.getStudentId());
				vo.setMaPhone(maPhone);
			});
			return list;
		default:
			return list;
		}
	}

	@Override
	public BedcheckCountVO queryCount(BedcheckQueryVO vo) {
		// The same vo passes through all three counters, and each one writes the user id and scope
		// fields into it. Unchecked is derived as expected minus checked: for example, 120
		// expected and 95 checked give 25.
		BedcheckCountVO bc = new BedcheckCountVO();
		// 应查床数
		Integer roomNum = queryRoomNum(vo);
		// 已查床数
		Integer checkNum = queryCheckNum(vo);
		// 未查床数
		Integer unCheckNum = roomNum - checkNum;
		// 从不检查
		Integer neverNum = queryNeverNum(vo);
		bc.setRoomNum(roomNum);
		bc.setCheckNum(checkNum);
		bc.setUnCheckNum(unCheckNum);
		bc.setNeverNum(neverNum);
		return bc;
	}

	@Override
	public Boolean editCheckType(BedcheckVO vo) {
		// A blank query time means the check applies to today, as a "yyyy-MM-dd" string.
		String checkTime = "";
		if (StringUtil.isNotBlank(vo.getQueryTime())) {
			checkTime = vo.getQueryTime();
		} else {
			checkTime = cn.hutool.core.date.DateUtil.today();
		}
		// There is at most one record per student per day: it is looked up by student and day, and
		// null means a new record is created.
		Bedcheck check = baseMapper.queryStuCheck(vo.getStudentId(), checkTime);
		// 新增
		if (check == null) {
			check = new Bedcheck();
			check.setCreateUser(SecureUtil.getUserId());
			// A check for today is stamped with the current moment, while a check for an earlier
			// day is stamped with midnight of that day.
			check.setCreateTime(checkTime.equals(cn.hutool.core.date.DateUtil.today()) ? new Date() : DateUtil.parse(checkTime, "yyyy-MM-dd"));
		} else {
			check.setUpdateUser(SecureUtil.getUserId());
			check.setUpdateTime(new Date());
		}
		check.setStudentId(vo.getStudentId());
		check.setCheckType(vo.getCheckType());
		// The check type's dictionary label is used only in the teacher message text.
		String typeName = BaseCache.getDictSysAndBiz("room_check_type", vo.getCheckType());
		Student stu = BaseCache.getBaseStudentById(check.getStudentId());
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		// A new record is inserted as it is: save would stamp it with the current time instead of the checked day.
		if ((check.getId() == null ? baseMapper.insert(check) > 0 : saveOrUpdate(check)) && !"0".equals(vo.getCheckType())) {
			// 根据学生班级查询学生的班主任信息
			List<Teacher> teaList = baseMapper.queryTeacherNo(stu.getClassId());
			String messageType = "";
			// 远程调用获取发送消息的方式
			R r = sendMessageClient.getSendTypeList();
			// If the remote lookup of send channels fails, no messages are built and the list
			// stays empty.
			if (r.isSuccess()) {
				List<Map<String, String>> list = (List<Map<String, String>>) r.getData();
				for (Map<String, String> map : list) {
					// The channel codes are joined with commas and the trailing comma is removed,
					// so codes X and Y give "X,Y".
					messageType += map.get("CODE") + ",";
				}
				messageType = StrUtil.removeSuffix(messageType, ",");
				for (Teacher tea : teaList) {
					MessageReceptionVO reception = new MessageReceptionVO();
					reception.setClassify("drarara-dorm-stay");
					reception.setContent(tea.getTeacherName() + "老师,您的学生" + stu.getStudentName() + "今日检查结果：" + typeName);
					reception.setSendType(messageType);
					reception.setName("考勤提醒");
					reception.setTitle("考勤提醒");
					reception.setPersonNo(tea.getTeacherNo());
					reception.setAddrKeyAPP("dorm_inout_message");
					messageReceptionList.add(reception);
				}

				// Besides one message per class teacher, one message also goes to the student.
				MessageReceptionVO reception = new MessageReceptionVO();
				reception.setClassify("drarara-dorm-stay");
				reception.setContent(stu.getStudentName() + "同学，今日归寝检查发现你不在宿舍，请尽快与辅导员联系。");
				reception.setSendType(messageType);
				reception.setName("考勤提醒");
				reception.setTitle("考勤提醒");
				reception.setPersonNo(stu.getStudentNo());
				reception.setAddrKeyAPP("dorm_inout_message");
				messageReceptionList.add(reception);
			}
		}
		// Called in every case, including with an empty list when the check type is "0", the save
		// failed or the channel lookup failed.
		sendMessageClient.sendMessageList(messageReceptionList);
		// The result is true whatever the save returned.
		return true;
	}

	// 统计实查人数
	private Integer queryCheckNum(BedcheckQueryVO queryVO) {
		// The query's user type must be set. Types "3", "4" and "5" pass the query through
		// unchanged, and unknown types count as 0.
		Integer result = 0;
		queryVO.setUserId(SecureUtil.getUserId());
		switch (queryVO.getUserType()) {
		case "1":
			DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu1.getClassId());
			queryVO.setSex(stu1.getSex());
			return baseMapper.queryCheckNum(queryVO);
		case "2":
			DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu2.getDeptId());
			queryVO.setGrade(stu2.getGrade());
			return baseMapper.queryCheckNum(queryVO);
		case "3":
			// 辅导员
			return baseMapper.queryCheckNum(queryVO);
		case "4":
			// 部门
			return baseMapper.queryCheckNum(queryVO);
		case "5":
			return baseMapper.queryCheckNum(queryVO);
		default:
			return result;
		}
	}

	// 应查人数
	private Integer queryRoomNum(BedcheckQueryVO queryVO) {
		// Counts the beds expected to be checked, using the same scoping rules as queryCheckNum.
		Integer result = 0;
		queryVO.setUserId(SecureUtil.getUserId());
		switch (queryVO.getUserType()) {
			case "1":
				DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
				queryVO.setClassId(stu1.getClassId());
				queryVO.setSex(stu1.getSex());
				return baseMapper.queryRoomNum(queryVO);
			case "2":
				DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
				queryVO.setDeptId(stu2.getDeptId());
				queryVO.setGrade(stu2.getGrade());
				return baseMapper.queryRoomNum(queryVO);
			case "3":
				// 辅导员
				return baseMapper.queryRoomNum(queryVO);
			case "4":
				// 部门
			return baseMapper.queryRoomNum(queryVO);
			case "5":
				return baseMapper.queryRoomNum(queryVO);
			default:
				return result;
		}
	}

	// 从不检查
	private Integer queryNeverNum(BedcheckQueryVO queryVO) {
		// Counts the "never checked" figure, using the same scoping rules as queryCheckNum.
		Integer result = 0;
		queryVO.setUserId(SecureUtil.getUserId());
		switch (queryVO.getUserType()) {
		case "1":
			DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu1.getClassId());
			queryVO.setSex(stu1.getSex());
			return baseMapper.queryNeverNum(queryVO);
		case "2":
			DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu2.getDeptId());
			queryVO.setGrade(stu2.getGrade());
			return baseMapper.queryNeverNum(queryVO);
		case "3":
			// 辅导员
			return baseMapper.queryNeverNum(queryVO);
		case "4":
			// 部门
			return baseMapper.queryNeverNum(queryVO);
		case "5":
			return baseMapper.queryNeverNum(queryVO);
		default:
			return result;
		}
	}

	@Override
	public List<BedcheckVO> queryUnStuList(BedcheckQueryVO queryVO) {
		queryVO.setUserId(SecureUtil.getUserId());
		// Uses an if-chain instead of a switch, so a null user type yields an empty list instead
		// of failing; types outside "1" to "5" also return an empty list.
		List<BedcheckVO> list = new ArrayList<BedcheckVO>();
		if ("1".equals(queryVO.getUserType())) {
			DormStudent stu1 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setClassId(stu1.getClassId());
			queryVO.setSex(stu1.getSex());
			list = baseMapper.queryUnStuList(queryVO);
		} else if ("2".equals(queryVO.getUserType())) {
			DormStudent stu2 = baseMapper.queryStudent(SecureUtil.getUserId());
			queryVO.setDeptId(stu2.getDeptId());
			queryVO.setGrade(stu2.getGrade());
			list = baseMapper.queryUnStuList(queryVO);
		} else if ("3".equals(queryVO.getUserType())) {
			list = baseMapper.queryUnStuList(queryVO);
		} else if ("4".equals(queryVO.getUserType())) {
			list = baseMapper.queryUnStuList(queryVO);
		} else if ("5".equals(queryVO.getUserType())) {
			list = baseMapper.queryUnStuList(queryVO);
		}
		// Photo and parent phones are filled in the same way as in queryStuList, and only when
		// rows came back.
		if (list != null && list.size() > 0) {
			list.stream().forEach(vo -> {
				String photoType = SysCache.getParamByKey("student_photo_type");
				String photo = BaseCache.getStudentPhotoByType(vo.getStudentId(), photoType);
				vo.setPhoto(photo);
				String faPhone = baseMapper.queryFaPhone(vo.getStudentId());
				vo.setFaPhone(faPhone);
				String maPhone = baseMapper.queryMaPhone(vo.getStudentId());
				vo.setMaPhone(maPhone);
			});
		}
		return list;
	}

	/**
	 * 统计部门宿舍检查情况
	 * @param query
	 * @return
	 */
	@Override
	public List<DeptCheckCountVO> deptContList(BedcheckQueryVO query) {
		// zrs is each department's total and rs its checked count. The rate is rs/zrs as a
		// two-decimal percentage: for example, rs 45 of zrs 60 gives "75.00%". When either count
		// is zero the rate is "0.00%".
		List<DeptCheckCountVO> list = baseMapper.deptContList(query);
		Integer zrsNum = 0;
		Integer rsNum = 0;
		for(DeptCheckCountVO vo : list) {
			Integer zrs = vo.getZrs();
			Integer rs = vo.getRs();
			String checkPrecent = "0.00%";
			if (rs > 0 && zrs > 0) {
				checkPrecent = String.format("%.2f", rs.doubleValue() * 100 / zrs.doubleValue()) + "%";
			}
			zrsNum += zrs;
			rsNum += rs;
			vo.setBl(checkPrecent);
		}
		// A totals row is appended last, so the result has one more row than there are
		// departments; its rate is computed from the summed counts, not by averaging the
		// department rates.
		DeptCheckCountVO hj = new DeptCheckCountVO();
		hj.setDeptName("总计");
		hj.setZrs(zrsNum);
		hj.setRs(rsNum);
		String checkPrecent = "0.00%";
		if (zrsNum > 0 && rsNum > 0) {
		    checkPrecent = String.format("%.2f", rsNum.doubleValue() * 100 / zrsNum.doubleValue()) + "%";
		}
		hj.setBl(checkPrecent);
		list.add(hj);
		return list;
	}

	/**
	 * 查询宿舍学生检查情况
	 * @param userType
	 * @param roomId
	 * @param checkTime
	 * @return
	 */
	@Override
	public RoomCheckVO queryRoomDetail(String userType,Long roomId, String checkTime) {
		String queryMonth = "";
		// The month filter is derived as in queryRoomList: a blank check time means the current
		// month.
		if (StringUtil.isNotBlank(checkTime)) {
			Date date = DateUtil.parse(checkTime, "yyyy-MM-dd");
			queryMonth = DateUtil.format(date, "yyyy-MM");
		} else {
			queryMonth = DateUtil.format(new Date(), "yyyy-MM");
		}
		RoomCheckVO check = baseMapper.queryRoomDetail(roomId, checkTime, queryMonth);
		// 根据宿舍id 及 检查时间 获取当前楼层所有宿舍信息  如果只有一个 则上下宿舍无，第一个的话下个id有值，最后一个的上个id有值
		List<RoomCheckVO> list = queryRoomList(userType, check.getFloorId(), checkTime);
		// i tracks the position of the current room within the floor list. For the ids [A, B, C]
		// and room B, the previous room is A and the next is C; for A, the previous room is null
		// and the next is B.
		int i = 0;
		if (list.size() == 1) {
			check.setNextRoomId(null);
			check.setLastRoomId(null);
		} else {
			for (RoomCheckVO vo : list) {
				if (vo.getId().equals(check.getId())) {
					if (i == 0) {
						check.setLastRoomId(null);
						check.setNextRoomId(list.get(i+1).getId());
					}
					if (i == list.size() - 1) {
						check.setLastRoomId(list.get(i-1).getId());
						check.setNextRoomId(null);
					}
					if (i > 0 && i < list.size() - 1) {
						check.setLastRoomId(list.get(i-1).getId());
						check.setNextRoomId(list.get(i+1).getId());
					}
				}
				i++;
			}
		}
		return check;
	}
	
}
