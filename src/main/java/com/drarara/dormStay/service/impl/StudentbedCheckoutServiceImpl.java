/*
 * Serves check-out registration queries and the recall of finished check-outs. Recall takes each
 * id through checkRecall, which asks the bed client and the mapper whether the bed and the student
 * allow it. It then runs recallStudentBed. Only when that update changes a row does it set the bed
 * state, mark the check-out record, sync access-area data through saveItoryAndOutId and update any
 * graduate check-out reminder. The page queries expand departments and add LIKE wildcards in the
 * same way as the check-in service. getExcelImportHelp builds import template rows from the
 * check-out reason dictionary.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.feign.IBedClient;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.excel.template.StudentBedOutTemplate;
import com.drarara.dormStay.mapper.StudentbedCheckoutMapper;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.vo.StudentbedCheckoutVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.thirdpart.feign.IitoryAndOutIdClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.entity.DictBiz;
import org.springblade.system.feign.IDictBizClient;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.stereotype.Service;

/**
 * 退宿登记信息 服务实现类
 */
@Service
@AllArgsConstructor
public class StudentbedCheckoutServiceImpl extends BasicServiceImpl<StudentbedCheckoutMapper, StudentbedCheckout>
		implements IStudentbedCheckoutService {
	private IRoomsClient roomsClient;
	private IUserClient userClient;
	private IDictBizClient iDictBizClient;
	/**
	 * Used both to check a bed's state before recall and to change it afterwards.
	 */
	private IBedClient bedClient;
	/**
	 * Called only from saveItoryAndOutId, and only when the mapper's switch row enables it.
	 */
	private IitoryAndOutIdClient itoryAndOutIdClient;

	@Override
	public IPage<StudentbedCheckoutVO> selectStudentbedCheckoutPage(IPage<StudentbedCheckoutVO> page, StudentbedCheckoutVO studentbedCheckout) {
		//按部门及其子部门查询
		List<Long> deptIds = new ArrayList<>();
		// A department id such as 10 with children 11 and 12 becomes the filter [11, 12, 10]. A
		// blank id applies no department filter.
		if (StrUtil.isNotBlank(studentbedCheckout.getDeptId())) {
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbedCheckout.getDeptId()));
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map((dept)-> dept.getId()
				).collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(studentbedCheckout.getDeptId()));
			studentbedCheckout.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbedCheckout.getQueryKey())) {
			studentbedCheckout.setQueryKey("%" + studentbedCheckout.getQueryKey() + "%");
		}
		List<StudentbedCheckoutVO> list = baseMapper.selectCheckoutVoPage(page, studentbedCheckout);
		// Each row can cost up to two remote calls, one for the creator and one for the last
		// updater. A failed lookup leaves that name unset.
		for(StudentbedCheckoutVO vo : list) {
			if(vo.getCreateUser() != null) {
				R<User> user = userClient.userInfoById(vo.getCreateUser());
				if(user != null && user.getData() != null) {
					vo.setCreateUserName(user.getData().getRealName());
				}
			}
			if(vo.getUpdateUser() != null) {
				R<User> user = userClient.userInfoById(vo.getUpdateUser());
				if(user != null && user.getData() != null) {
					vo.setUpdateUserName(user.getData().getRealName());
				}
			}
		}
		return page.setRecords(list);
	}

	/**
	 * Uses the same filter preparation as the page query above, but fills no user names.
	 */
	@Override
	public IPage<StudentbedCheckoutVO> selectCheckoutPage(IPage<StudentbedCheckoutVO> page, StudentbedCheckoutVO studentbedCheckout) {
		//按部门及其子部门查询
		List<Long> deptIds = new ArrayList<>();
		if (StrUtil.isNotBlank(studentbedCheckout.getDeptId())) {
			List<Dept> deptChild = SysCache.getDeptChild(Long.valueOf(studentbedCheckout.getDeptId()));
			if (deptChild != null && deptChild.size() > 0) {
				deptIds = deptChild.stream().map((dept)-> dept.getId()
				).collect(Collectors.toList());
			}
			deptIds.add(Long.valueOf(studentbedCheckout.getDeptId()));
			studentbedCheckout.setDeptIds(deptIds);
		}
		if (StrUtil.isNotBlank(studentbedCheckout.getQueryKey())) {
			studentbedCheckout.setQueryKey("%" + studentbedCheckout.getQueryKey() + "%");
		}
		List<StudentbedCheckoutVO> list = baseMapper.selectCheckoutPage(page, studentbedCheckout);
		return page.setRecords(list);
	}

	/**
	 * 床位状态校验通过、学生床位校验无记录且学生床位表ID不为空时，可以撤回
	 *
	 * @param bedId 床位Id
	 * @param studentId 学生Id
	 * @param studentbedId 学生床位表ID
	 * @return 是否可以撤回
	 */
	private boolean checkRecall(Long bedId,Long studentId,Long studentbedId) {
		// Recall goes ahead only when the bed client reports success with data true. The student
		// must also have no rows from checkStudentBed and a non-null student-bed id.
		R res = bedClient.checkBedState(bedId);
		if(res.isSuccess() && (Boolean) res.getData()) {
			List<Map> list = baseMapper.checkStudentBed(studentId);
			if(list.size() > 0){
				return false;
			}
			if(studentbedId == null){
				return  false;
			}
			return true;
		}
		return false;
	}

	@Override
	public List<StudentBedOutTemplate> getExcelImportHelp() {
		// Dictionary entries with key "-1" are skipped. For example, keys -1, 1 and 2 give two
		// template rows, each holding only the reason text. A null or empty dictionary response
		// gives an empty list.
		List<String> reasonList = new ArrayList<>();
		R<List<DictBiz>> reason = iDictBizClient.getList("checkout_reason");
		if(reason != null && reason.getData() != null && reason.getData().size() > 0) {
			for(DictBiz dict : reason.getData()) {
				if("-1".equals(dict.getDictKey())) {
					continue;
				}
				reasonList.add(dict.getDictValue());
			}
		}
		int max = reasonList.size();
		List<StudentBedOutTemplate> list = new ArrayList<StudentBedOutTemplate>(max);
		for (int i = 0; i < max; i++) {
			StudentBedOutTemplate template = new StudentBedOutTemplate();
			if (i < reasonList.size()) {
				template.setCheckOutType(reasonList.get(i));
			}
			list.add(template);
		}
		return list;
	}

	@Override
	public List<StudentbedCheckoutVO> queryDetailList(Long studentId) {
		return baseMapper.queryDetailList(studentId);
	}

	@Override
	public R recall(List<Long> ids) {
		// Ids whose check fails, or whose student-bed update changes no row, are skipped without
		// notice. The response is a success whatever the outcome.
		for(Long id : ids) {
			// An id with no stored record makes out null, and the next line then throws
			// NullPointerException.
			StudentbedCheckout out = this.getById(id);
			if(checkRecall(out.getBedId(), out.getStudentId(), out.getStudentbedId())) {
				//修改学生床位表ID对应的数据为应撤回状态
				boolean res = recallStudentBed(out.getStudentbedId());
				// The bed state change, the record update and the area sync all depend on the
				// student-bed update having changed at least one row.
				if(res) {
					//修改床位状态
					bedClient.changeState(out.getBedId(), "1");
					//修改退宿表记录，将撤回状态改为已撤回，并记录撤回人及时间
					out.setRecallStatus("2");
					// The recaller is taken from the current login, and the time is the moment of
					// the update.
					out.setUpdateUser(SecureUtil.getUserId());
					out.setUpdateTime(DateTime.now());
					baseMapper.updateById(out);
					//同步进出区域数据
					saveItoryAndOutId(out.getStudentId(), out.getBedId(), "1");
					//是否有毕业退宿记录
					GraduateCheckout gc = baseMapper.queryGraduateCheckout(out.getStudentId());
					if(gc != null) {
						baseMapper.updateGraduateCheckout(gc.getId());
					}
				}
			}
		}
		return R.success("操作成功");
	}

	/**
	 * 开关开启时，按学号和床位所在区域保存进出数据
	 *
	 * @param studentId   学生ID
	 * @param bedId   床位ID
	 * @param ioflag   进出标识
	 */
	public void saveItoryAndOutId(Long studentId, Long bedId, String ioflag) {
		//查开关
		Map map = baseMapper.checkInOutEnable();
		// The sync runs only when the switch row exists and its CODE_VALUE is exactly "1".
		if(map != null && map.get("CODE_VALUE") != null) {
			String enable = (String) map.get("CODE_VALUE");
			if("1".equals(enable)) {
				//开启
				//查学生
				Student stu = baseMapper.queryStudent(studentId);
				StudentbedVO vo = baseMapper.queryBed(bedId);
				// A missing student or bed ends the sync with nothing sent.
				if(stu != null && vo != null) {
					// A missing or non-numeric DORM_ITORY_TYPE parameter throws
					// NumberFormatException.
					int itoryType =  Integer.parseInt(SysCache.getParamByKey("DORM_ITORY_TYPE"));
					String areaId ="";
					// Values 3 to 6 pick the building, unit, floor or room id as the area. For
					// example, type 5 with floor id 42 gives areaId "42". Any other value, or a
					// null id at that level, leaves areaId empty.
					if(itoryType == 3 && vo.getBuildingId() != null){
						areaId = String.valueOf(vo.getBuildingId());
					}else if(itoryType == 4 && vo.getUnitId() != null){
						areaId = String.valueOf(vo.getUnitId());
					}else if(itoryType == 5 && vo.getFloorId() != null){
						areaId = String.valueOf(vo.getFloorId());
					}else if(itoryType == 6 && vo.getRoomId() != null) {
						areaId = String.valueOf(vo.getRoomId());
					}
					String outId = stu.getStudentNo();
					// The remote save is called only when both the student number and the area id
					// are non-blank. The bed id is sent as text.
					if(StringUtil.isNotBlank(outId) && StringUtil.isNotBlank(areaId)) {
						itoryAndOutIdClient.saveItoryAndOutId(outId, areaId, ioflag, String.valueOf(bedId));
					}
				}
			}
		}
	}

	/**
	 * 流程调用-查询退宿流程详情
	 */
	@Override
	public R<Map<String,String>> flowCheckOutDetail(Long applyTableId) {
		// The workflow's apply table id is used directly as the check-out record's primary key.
		// When no record is found, the map is empty.
		StudentbedCheckout out = this.getById(applyTableId);
		Map<String,String> map = new HashMap<>();
		if(out != null){
			map.put("reason", out.getCheckoutReason());
			map.put("remark", out.getCheckoutRemark());
			map.put("checkoutFile", out.getCheckoutFile());
		}
		return R.data(map);
	}

	@Override
	public void clearUpdate(Long id) {
		baseMapper.clearUpdate(id);
	}

	/**
	 * 获取最新的退宿记录
	 * @param studentId 学生ID
	 * @return 退宿记录
	 */
	@Override
	public StudentbedCheckout queryNewOne(Long studentId) {
		List<StudentbedCheckout> list = baseMapper.queryNewOne(studentId);
		// This returns null when the list is empty and the first row in mapper order otherwise.
		if (list.isEmpty()) {
			return null;
		}
		return list.get(0);
	}

	@Override
	public GraduateCheckout queryGraduateCheckout(Long studentId) {
		return baseMapper.queryGraduateCheckout(studentId);
	}

	/**
	 * 修改毕业退宿提醒表，将是否收回宿舍修改为是
	 * @param id 记录ID
	 */
	@Override
	public void updateGraduateCheckout(Long id) {
		baseMapper.updateGraduateCheckout(id);
	}

	@Override
	public List<Map> checkStudentBed(Long studentId) {
		return baseMapper.checkStudentBed(studentId);
	}

	/**
	 * 查询学生学号与ID的对应关系
	 * @return 学号到学生ID的映射
	 */
	@Override
	public Map<String, Long> queryAllStudent() {
		// A later student with the same student number overwrites the earlier entry. Students with
		// a blank number are left out.
		Map<String, Long>  noIdMap = new HashMap<>();
		List<Student> studentList = baseMapper.getStudentNoAndId();
		if (studentList != null) {
			studentList.forEach(s -> {
				if(StrUtil.isNotBlank(s.getStudentNo())) {
					noIdMap.put(s.getStudentNo(), s.getId());
				}
			});
		}
		return noIdMap;
	}

	/**
	 * 修改学生床位表ID对应的数据为应撤回状态
	 * @param studentBedId 学生床位表ID
	 * @return 是否修改成功
	 */
	public boolean recallStudentBed(Long studentBedId) {
		boolean bool = false;
		// The current time is passed to the mapper as text in "yyyy-MM-dd HH:mm:ss" form, together
		// with the current user id.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sdf.format(new Date());
		int result = baseMapper.recallStudentBed(studentBedId, SecureUtil.getUserId(),time);
		// Success means the mapper reported at least one affected row. Zero rows returns false,
		// and recall then skips its remaining steps.
		if(result > 0) {
			bool = true;
		}
		return bool;
	}

	/**
	 * 我的退宿-已办事项列表
	 * @param studentNo 学号
	 * @return 已办退宿记录
	 */
	@Override
	public List<StudentbedCheckoutVO> selectCheckOutFinishedList(String studentNo) {
		return baseMapper.selectCheckOutFinishedList(studentNo);
	}

}
