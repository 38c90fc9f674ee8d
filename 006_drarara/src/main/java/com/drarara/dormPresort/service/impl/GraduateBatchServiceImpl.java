/*
 * Service behind graduate dormitory pre-assignment batches: it pages batches with head counts,
 * lists dept/major/class targets with bed shortfalls, and imports Excel student lists. It also
 * sends threshold warnings to teachers. A batch with studentType "1" selects students by three
 * comma-separated id strings (student batch, grade, training level), which getLongList turns into
 * id lists for the mapper. A batch with studentType "2" has students linked to its own id. Most
 * read methods load the batch by id and branch on that type to choose the matching mapper query.
 * Users whose role name is "presort_manager" are limited to queries keyed by their own user id.
 */
package com.drarara.dormPresort.service.impl;

import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.feign.IPersonnelSetClient;
import com.drarara.basedata.vo.ClassVO;
import com.drarara.basedata.vo.MajorVO;
import com.drarara.basedata.vo.PersonnelSetVO;
import com.drarara.basedata.vo.PersonnelVO;
import com.drarara.dormPresort.entity.GraduateBatch;
import com.drarara.dormPresort.excel.template.GraduateBatchTemplate;
import com.drarara.dormPresort.mapper.GraduateBatchMapper;
import com.drarara.dormPresort.service.IGraduateBatchService;
import com.drarara.dormPresort.vo.BatchStudentVO;
import com.drarara.dormPresort.vo.GraduateBatchVO;
import com.drarara.dormPresort.vo.MonitoringVO;
import com.drarara.dormPresort.vo.NewstudentBatchVO;
import com.drarara.dormPresort.vo.PresortTargetVO;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.system.entity.Dept;
import org.springblade.system.vo.DeptVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service on top of BasicServiceImpl, whose baseMapper (a GraduateBatchMapper) runs every
 * query here; both Feign clients arrive through the constructor.
 */
@Service
public class GraduateBatchServiceImpl extends BasicServiceImpl<GraduateBatchMapper, GraduateBatch> implements IGraduateBatchService {

	/**
	 * Used only by importExcel, which sends one student id list per batch through it.
	 */
	private IPersonnelSetClient personnelSetClient;
	/**
	 * Used by warningMessageOpen to fetch the send type list and to send the queued warning
	 * messages; the constructor also assigns it.
	 */
	@Autowired
	private ISendMessageClient sendMessageClient;

	/**
	 * The batch name and keyword get % on both sides for LIKE matching, and this changes the
	 * caller's VO in place. Calling twice with the same VO therefore wraps the terms twice.
	 */
	@Override
	public IPage<GraduateBatchVO> selectGraduateBatchPage(IPage<GraduateBatchVO> page, GraduateBatchVO graduateBatch) {
		if (StrUtil.isNotBlank(graduateBatch.getBatchName()))
			graduateBatch.setBatchName("%" + graduateBatch.getBatchName() + "%");
		if (StrUtil.isNotBlank(graduateBatch.getKeyWord()))
			graduateBatch.setKeyWord("%" + graduateBatch.getKeyWord() + "%");
		// Needs a logged-in user, because getUser() is dereferenced without a null check; other
		// roles leave userId as the caller sent it.
		if (SecureUtil.getUser().getRoleName().equals("presort_manager")) {
			graduateBatch.setUserId(String.valueOf(SecureUtil.getUserId()));
		}

		// The mapper receives the page so it can apply paging; the rows it returns become the page
		// records at the end.
		List<GraduateBatchVO> list = baseMapper.selectGraduateBatchPage(page, graduateBatch);
		list.stream().forEach(vo -> {
			// Every row must have a non-null studentType. For type "1", counts come from the
			// batch, grade and level criteria, and an empty student-batch list gives zeros without
			// running a query.
			if (vo.getStudentType().equals("1")) {
				List<Long> batchList = getLongList(vo.getStudentBatch());
				if (batchList != null && batchList.size() > 0) {
					GraduateBatchVO countVo = baseMapper.batchCount(getLongList(vo.getStudentBatch()), getLongList(vo.getStudentGrade()), getLongList(vo.getStudentTrainingLevel()));
					vo.setTotalNum(countVo.getTotalNum());
					vo.setMaleNum(countVo.getMaleNum());
					vo.setFemaleNum(countVo.getFemaleNum());
				} else {
					vo.setTotalNum(0);
					vo.setMaleNum(0);
					vo.setFemaleNum(0);
				}
			} else if (vo.getStudentType().equals("2")) {
				GraduateBatchVO countVo = baseMapper.batchStuCount(vo.getId());
				vo.setTotalNum(countVo.getTotalNum());
				vo.setMaleNum(countVo.getMaleNum());
				vo.setFemaleNum(countVo.getFemaleNum());
			}
		});
		return page.setRecords(list);

	}

	/**
	 * Returns an empty record list when there is no batch id, when the batch does not exist, or
	 * when the batch is not type "1".
	 */
	@Override
	public IPage<BatchStudentVO> selectBatchStudentPage(IPage<BatchStudentVO> page, BatchStudentVO batchStudent) {
		if (StrUtil.isNotBlank(batchStudent.getQueryKey())) {
			batchStudent.setQueryKey("%" + batchStudent.getQueryKey() + "%");
		}
		if (StrUtil.isNotBlank(batchStudent.getKeyWord())) {
			batchStudent.setKeyWord("%" + batchStudent.getKeyWord() + "%");
		}
		List<BatchStudentVO> list = new ArrayList<>();
		if (batchStudent.getGraduateBatchId() != null) {
			GraduateBatch graduateBatch = baseMapper.selectById(batchStudent.getGraduateBatchId());
			if (graduateBatch != null) {
				// The three criteria strings are turned into id lists on the query VO, so the
				// mapper can filter students by batch, grade and training level.
				if ("1".equals(graduateBatch.getStudentType())) {
					batchStudent.setBatchList(getLongList(graduateBatch.getStudentBatch()));
					batchStudent.setGradeList(getLongList(graduateBatch.getStudentGrade()));
					batchStudent.setLevelList(getLongList(graduateBatch.getStudentTrainingLevel()));
					list = baseMapper.selectBatchStudentPage(page, batchStudent);
				} else if ("2".equals(graduateBatch.getStudentType())) {


				}
			}
		}

		return page.setRecords(list);
	}

	/**
	 * Blank strings become empty lists. For example, batch "3,5" becomes [3, 5] before the count
	 * query runs.
	 */
	@Override
	public GraduateBatchVO batchCount(String batch, String grade, String level) {
		GraduateBatchVO countVo = baseMapper.batchCount(getLongList(batch), getLongList(grade), getLongList(level));
		return countVo;
	}

	/**
	 * Returns per-target presorted bed counts split by sex; graduateBatchList and
	 * graduateBatchDetail use it to get presorted beds.
	 */
	@Override
	public PresortTargetVO gradeddistresCount(Long graduateBatchId, Long targetId, String presortLevel) {
		return baseMapper.gradeddistresCount(graduateBatchId, targetId, presortLevel);
	}

	/**
	 * Constructor injection of both clients.
	 */
	public GraduateBatchServiceImpl(final IPersonnelSetClient personnelSetClient, final ISendMessageClient sendMessageClient) {
		this.personnelSetClient = personnelSetClient;
		this.sendMessageClient = sendMessageClient;
	}

	//预分结果
	@Override
	public List<PresortTargetVO> graduateBatchList(Long graduateBatchId, Long deptId, Long majorId, String presortLevel) {
		// The batch must exist, since its type is read without a null check.
		List<PresortTargetVO> list = new ArrayList<>();
		GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
		if ("1".equals(graduateBatch.getStudentType())) {
			// The drill-down level depends on which filters are given: none gives "dept" with no
			// parent, deptId alone gives "major" under that dept, and both give "class" under
			// majorId. A majorId without a deptId matches no branch, so the list stays empty.
			if (deptId == null && majorId == null) {
				list = baseMapper.queryPresortTarget("dept", null, getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
			} else if (deptId != null && majorId == null) {
				list = baseMapper.queryPresortTarget("major", deptId, getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
			} else if (deptId != null && majorId != null) {
				list = baseMapper.queryPresortTarget("class", majorId, getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
			}
			// For each target, need = head count − presorted beds − checked-in beds, clamped at
			// zero. For example, 30 males with 10 presorted and 5 checked in need 15, while 30, 12
			// and 20 give −2, which becomes 0.
			for (PresortTargetVO vo : list) {
				vo.setBatchName(graduateBatch.getBatchName());
				PresortTargetVO presortTargetVO = gradeddistresCount(graduateBatchId, vo.getTargetId(), presortLevel);
				vo.setMalePresortBeds(presortTargetVO.getMalePresortBeds());
				//需要床位=总人数-预分床位数－已入住床位数，如果<0则为0
				int mailNeedBeds = vo.getMaleNum() - presortTargetVO.getMalePresortBeds() - vo.getMaleCheckInBeds();
				if (mailNeedBeds < 0) {
					mailNeedBeds = 0;
				}
				vo.setMaleNeedBeds(mailNeedBeds);
				vo.setFemalePresortBeds(presortTargetVO.getFemalePresortBeds());
				int femailNeedBeds = vo.getFemaleNum() - presortTargetVO.getFemalePresortBeds() - vo.getFemaleCheckInBeds();
				if (femailNeedBeds < 0) {
					femailNeedBeds = 0;
				}
				vo.setFemaleNeedBeds(femailNeedBeds);
			}
		} else if ("2".equals(graduateBatch.getStudentType())) {
			if (deptId == null && majorId == null) {
				list = baseMapper.queryPresortStuTarget(graduateBatch.getId(), "dept", null);
			} else if (deptId != null && majorId == null) {
				list = baseMapper.queryPresortStuTarget(graduateBatch.getId(), "major", deptId);
			} else if (deptId != null && majorId != null) {
				list = baseMapper.queryPresortStuTarget(graduateBatch.getId(), "class", majorId);
			}
			for (PresortTargetVO vo : list) {
				vo.setBatchName(graduateBatch.getBatchName());
				PresortTargetVO presortTargetVO = gradeddistresCount(graduateBatchId, vo.getTargetId(), presortLevel);
				vo.setMalePresortBeds(presortTargetVO.getMalePresortBeds());
				//需要床位=总人数-预分床位数－已入住床位数，如果<0则为0
				int mailNeedBeds = vo.getMaleNum() - presortTargetVO.getMalePresortBeds() - vo.getMaleCheckInBeds();
				if (mailNeedBeds < 0) {
					mailNeedBeds = 0;
				}
				vo.setMaleNeedBeds(mailNeedBeds);
				vo.setFemalePresortBeds(presortTargetVO.getFemalePresortBeds());
				int femailNeedBeds = vo.getFemaleNum() - presortTargetVO.getFemalePresortBeds() - vo.getFemaleCheckInBeds();
				if (femailNeedBeds < 0) {
					femailNeedBeds = 0;
				}
				vo.setFemaleNeedBeds(femailNeedBeds);
			}
		}

		return list;
	}

	//当前授权用户下的预分批次列表
	@Override
	public List<GraduateBatchVO> queryGraduateBatch() {
		// Unlike the other role checks, this one tolerates a missing user, which then falls
		// through to the unrestricted query with a null user id.
		if (SecureUtil.getUser() != null && SecureUtil.getUser().getRoleName().equals("presort_manager")) {
			return baseMapper.queryNowGraduateBatch(SecureUtil.getUserId());
		}
		return baseMapper.queryNowGraduateBatch(null);
	}

	//获取预分明细数据
	@Override
	public PresortTargetVO graduateBatchDetail(Long graduateBatchId, Long targetId, String sex, String presortLevel) {
		// The batch must exist. Student counts come from the type-specific count query, and
		// presorted beds come from gradeddistresCount.
		GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
		PresortTargetVO resultVo = gradeddistresCount(graduateBatchId, targetId, presortLevel);
		PresortTargetVO vo = new PresortTargetVO();
		PresortTargetVO studentVo = new PresortTargetVO();
		if ("1".equals(graduateBatch.getStudentType())) {
			studentVo = baseMapper.queryPresortTargetCount(graduateBatchId, targetId, getLongList(graduateBatch.getStudentBatch()),
					getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
		} else if ("2".equals(graduateBatch.getStudentType())) {
			studentVo = baseMapper.queryPresortStuTargetCount(graduateBatchId, targetId);
		}
		// sex "1" fills male figures and "2" fills female figures. Any other value returns a VO
		// with none of the three fields set.
		if ("1".equals(sex)) {
			vo.setTotalNum(studentVo.getMaleNum());
			vo.setCheckInBeds(studentVo.getMaleCheckInBeds());
			vo.setPresortBeds(resultVo.getMalePresortBeds());
		} else if ("2".equals(sex)) {
			vo.setTotalNum(studentVo.getFemaleNum());
			vo.setCheckInBeds(studentVo.getFemaleCheckInBeds());
			vo.setPresortBeds(resultVo.getFemalePresortBeds());
		}
		return vo;
	}

	//获取批次学生对应的所有学院
	@Override
	public List<DeptVO> queryPresortDept(Long graduateBatchId) {
		GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
		List<DeptVO> list = new ArrayList<>();
		// Type "1" finds departments through the criteria lists and type "2" through the batch's
		// own students. Any other type returns an empty list.
		if ("1".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortDept(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
		} else if ("2".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortStuDept(graduateBatchId);
		}
		return list;
	}

	//获取预分批次下的所有专业
	@Override
	public List<MajorVO> queryPresortMajor(Long graduateBatchId, Long deptId) {
		GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
		List<MajorVO> list = new ArrayList<>();
		// Majors under deptId, resolved the same way as queryPresortDept for each batch type.
		if ("1".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortMajor(deptId, getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
		} else if ("2".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortStuMajor(graduateBatchId, deptId);
		}
		return list;
	}

	//获取预分批次下的所有班级
	@Override
	public List<ClassVO> queryPresortClass(Long graduateBatchId, Long majorId) {
		GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
		List<ClassVO> list = new ArrayList<>();
		// Classes under majorId, resolved the same way as the dept and major lookups.
		if ("1".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortClass(majorId, getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
		} else if ("2".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortStuClass(graduateBatchId, majorId);
		}
		return list;
	}

	//获取预分批次的所有年级
	@Override
	public List<String> queryPresortGrade(Long graduateBatchId) {
		GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
		List<String> list = new ArrayList<>();
		// Grade values as strings, using the same type branching as the other lookups.
		if ("1".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortGrade(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
		} else if ("2".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortStuGrade(graduateBatchId);
		}
		return list;
	}

	//当前授权用户下的组织和批次关联列表
	@Override
	public List<GraduateBatchVO> queryAutoGraduateBatch() {
		// Same role scoping as queryGraduateBatch, but getUser() must be non-null here.
		if (SecureUtil.getUser().getRoleName().equals("presort_manager")) {
			return baseMapper.queryAutoGraduateBatch(SecureUtil.getUserId());
		}
		return baseMapper.queryAutoGraduateBatch(null);
	}

	//自由学生查询
	@Override
	public IPage<PersonnelVO> freeStudentList(IPage<PersonnelVO> page, PersonnelSetVO personnelSet) {
		// covertQuery prepares the dept and role filters and wraps the query key. The key is then
		// wrapped again before querying.
		personnelSet = covertQuery(personnelSet);
		List<PersonnelVO> resList = new ArrayList<>();
		if (StrUtil.isNotBlank(personnelSet.getQueryKey())) {
			personnelSet.setQueryKey("%" + personnelSet.getQueryKey() + "%");
		}
		// isSelect must be non-null: "1" uses selectStudentList and any other value uses
		// freeStudentList.
		if (personnelSet.getIsSelect().equals("1")) {
			resList = baseMapper.selectStudentList(page, personnelSet);
		} else {
			resList = baseMapper.freeStudentList(page, personnelSet);
		}
		return page.setRecords(resList);
	}

	@Override
	public GraduateBatchVO batchStuCount(Long graduateBatchId) {
		return baseMapper.batchStuCount(graduateBatchId);
	}

	//学生预分监控数据
	@Override
	public MonitoringVO queryStuMonitoring(Long graduateBatchId, Long targetId) {
		return baseMapper.queryStuMonitoring(graduateBatchId, targetId);
	}


	/**
	 * Changes the given VO in place and returns the same object.
	 */
	private PersonnelSetVO covertQuery(PersonnelSetVO personnelSet) {
		// 模糊查询
		if (StrUtil.isNotBlank(personnelSet.getQueryKey())) {
			personnelSet.setQueryKey("%" + personnelSet.getQueryKey() + "%");
		}
		// 根据所属机构查询
		if (CollUtil.isNotEmpty(personnelSet.getDeptIdList())) {
			// Each dept id is normalized by parsing it as a Long, and a non-numeric id throws
			// NumberFormatException. The ids are then joined into a quoted list. For example, [7,
			// 9] becomes "('7', '9')".
			String deptIds = personnelSet.getDeptIdList().stream()
					.map(deptId -> String.valueOf(Long.valueOf(String.valueOf(deptId))))
					.collect(Collectors.joining("', '"));
			deptIds = StrUtil.format("('{}')", deptIds);
			personnelSet.setDeptIds(deptIds);
		}
		// 根据所属角色查询
		if (CollUtil.isNotEmpty(personnelSet.getRoleList())) {
			// Each role alias is resolved to a role id through SysCache and wrapped as "%id%" for
			// LIKE matching against stored role ids.
			List<String> roleList = personnelSet.getRoleList().stream().map(role -> StrUtil.format("%{}%", SysCache.getRoleIdByAlias(role))).collect(Collectors.toList());
			personnelSet.setRoleIdList(roleList);
		}
		return personnelSet;
	}

	//查询预分学生学院
	@Override
	public List<Dept> queryCollegePresortDept(Long graduateBatchId) {
		GraduateBatch graduateBatch = baseMapper.selectById(graduateBatchId);
		List<Dept> list = new ArrayList<>();
		// Returns Dept entities rather than DeptVOs, chosen by batch type in the same way as
		// queryPresortDept.
		if ("1".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortDeptList(getLongList(graduateBatch.getStudentBatch()), getLongList(graduateBatch.getStudentGrade()), getLongList(graduateBatch.getStudentTrainingLevel()));
		} else if ("2".equals(graduateBatch.getStudentType())) {
			list = baseMapper.queryPresortStuDeptList(graduateBatchId);
		}
		return list;
	}

	//授权角色是学院
	@Override
	public List<GraduateBatchVO> collegeQueryGraduateBatch() {
		// Gathers the ids of every row that selectBatchList returns and loads those batches by id.
		// An empty result passes an empty id list on.
		List<GraduateBatchVO> batchList = baseMapper.selectBatchList();
		List<Long> list = new ArrayList<Long>();
		for (GraduateBatchVO vo : batchList){
			list.add(vo.getId());
		}
		return baseMapper.queryBatchById(list);
	}

	//根据学生id查询预分批次
	@Override
	public GraduateBatchVO getBatchByStudent(Long batchId) {
		// Several batches may match; only the first row the mapper returns is used, and null means
		// none matched.
		List<GraduateBatchVO> list = baseMapper.getBatchByStudent(batchId);
		if (list.size()>0){
			return list.get(0);
		}
		return null;
	}

	//已分配预分批次
	@Override
	public GraduateBatchVO getAllotBatchByStudent(Long batchId) {
		// Same first-row-or-null rule as getBatchByStudent.
		List<GraduateBatchVO> list = baseMapper.getAllotBatchByStudent(batchId);
		if (list.size()>0){
			return list.get(0);
		}
		return null;
	}

	//未删除的预分批次
	@Override
	public List<GraduateBatch> queryClearBatch(String today) {
		// The date string is passed to the mapper unchanged; its format is whatever that query
		// compares against.
		return baseMapper.queryClearBatch(today);
	}

	//未到预分日期的批次包含的学生需要进行床位清零
	@Override
	public GraduateBatch checkStudentBed(Long batchId, String today) {
		// The batch id is matched as a whole entry of the stored comma-separated id list, so id 1
		// does not match lists holding 11 or 21.
		String queryKey = "%," + String.valueOf(batchId)+ ",%";
		return baseMapper.checkStudentBed(queryKey,today);
	}

	@Override
	public int queryStuBatchCount(String stuBatchId, Long batchId) {
		// Whole-entry match on the stored batch list, as in checkStudentBed.
		stuBatchId = "%," + stuBatchId + ",%";
		return baseMapper.queryStuBatchCount(stuBatchId,batchId);
	}

	//根据包含的学生预分批次编号查询批次名称
	@Override
	public String queryStudentBatchName(String stuBatchId) {
		// The student batch id string is passed to the mapper unchanged.
		return baseMapper.queryStudentBatchName(stuBatchId);
	}

	/**
	 * Splits on commas and parses each piece with Long.valueOf. A null or blank input gives an
	 * empty list, and "4,5," gives [4, 5] because split drops trailing empty pieces. ",4", "4,,5"
	 * or a piece with spaces throws NumberFormatException.
	 */
	private List<Long> getLongList(String longStr) {
		List<Long> list = new ArrayList<>();
		if (StrUtil.isNotBlank(longStr)) {
			for (int i = 0; i < longStr.split(",").length; i++) {
				list.add(Long.valueOf(longStr.split(",")[i]));
			}
		}
		return list;
	}

	/**
	 * Returns a new empty list on each call.
	 */
	@Override
	public List<GraduateBatchTemplate> getExcelImportHelp() {
		List<GraduateBatchTemplate> list = new ArrayList<>();
		return list;
	}

	@Override
	public boolean importExcel(List<GraduateBatchTemplate> successList, BladeUser user) {
		// A null or empty list returns false without calling the personnel-set client.
		if (successList == null || successList.isEmpty()) {
			return false;
		}

		// Collects distinct batch ids in first-seen order by comparing string forms; for example,
		// rows with batches 4, 4, 7 give [4, 7]. Every template must have a non-null batchId.
		List<Long> batchIdList = new ArrayList<>();
		successList.stream().forEach(template -> {
			if (batchIdList.stream().noneMatch(batchId -> batchId.toString().equals(template.getBatchId().toString()))) {
				batchIdList.add(template.getBatchId());
			}
		});

		List<Map<String, Object>> GraduateBatchMapList = new ArrayList<>();
		successList.stream().forEach(template -> {
			// Each template becomes a generic map through a fastjson serialize/parse round trip,
			// so fields are later read by their JSON names.
			Map map = JSON.parseObject(JSON.toJSONString(template), Map.class);
			GraduateBatchMapList.add(map);
		});
		boolean isSuccess = true;


		// One request per distinct batch, with fixed category "dorm_choose", type "stu" and select
		// type "1". Its id list holds the student ids of all rows for that batch.
		for (Long batchId : batchIdList) {
			PersonnelSetVO personnelSet = new PersonnelSetVO();
			personnelSet.setId(batchId);
			personnelSet.setSetCategory("dorm_choose");
			personnelSet.setSetType("stu");
			personnelSet.setSelectType("1");
			List<Long> personnelIdList = new ArrayList<>();

			GraduateBatchMapList.stream().forEach(map -> {
				// The map comes from a JSON round trip, so batchId and studentId are read back
				// through their string form, whether fastjson parsed them as Integer or Long.
				if (batchId.toString().equals(String.valueOf(map.get("batchId")))) {
					Object studentId = map.get("studentId");
					// A missing studentId is added as a null entry rather than skipped.
					personnelIdList.add(studentId == null ? null : Long.valueOf(studentId.toString()));
				}
			});
			personnelSet.setPersonnelIdList(personnelIdList);
			// Every batch is sent; the import reports success only if all batch calls succeed.
			isSuccess = personnelSetClient.selectByIds(personnelSet).isSuccess() && isSuccess;
		}
		return isSuccess;
	}
	@Override
	public List<NewstudentBatchVO> getEnableBatchList(String schoolYear) {
		return baseMapper.getEnableBatchList(schoolYear);
	}

	@Override
	public List<Teacher> queryTeacherNo(Long id) {
		// Teachers tied to the batch id; warningMessageOpen sends each one a message.
		return baseMapper.queryTeacherNo(id);
	}

	@Override
	public double queryRealRate(Long batchId) {
		// Returns a primitive double. warningMessageOpen treats it as a fraction and multiplies it
		// by 100 before comparing it to the configured percentage.
		return baseMapper.queryRealRate(batchId);
	}
	@Override
	public R warningMessageOpen() {
		// Messages from all batches are collected in this list and sent once at the end.
		List<MessageReceptionVO> messageReceptionList = new ArrayList<>();
		// Batches come from queryGraduateBatch, so a presort_manager only triggers warnings for
		// their own batches.
		List<GraduateBatchVO> GraduateBatchVOList = queryGraduateBatch();
		GraduateBatchVOList.stream().forEach(batch -> {
			// PRESORT_WARNING_OPEN is read for every batch; warnings are built only when it equals
			// "1".
			if (SysCache.getParamByKey("PRESORT_WARNING_OPEN").equals("1")) {
				double rate = queryRealRate(batch.getId());
				rate = rate * 100;
				// PRESORT_WARNING_PROPORTION must parse as a number. For example, a rate of 0.85
				// becomes 85, which meets a threshold of 80.
				if (rate >= Double.parseDouble(SysCache.getParamByKey("PRESORT_WARNING_PROPORTION"))) {
					List<Teacher> teachers = queryTeacherNo(batch.getId());
					if (teachers.size() > 0) {
						// The send type list is fetched again for each qualifying batch; if that
						// call fails, no messages are queued for the batch's teachers.
						R r1 = sendMessageClient.getSendTypeList();
						if (r1.isSuccess()) {
							List<Map<String, String>> list = (List<Map<String, String>>) r1.getData();
							String messageType = "";
							for (Map<String, String> map : list) {
								messageType += (map.get("CODE") + ",");
							}
							// Drops the trailing comma from the joined codes; with an empty type
							// list the string stays empty.
							if (messageType.length() > 0) {
								messageType = messageType.substring(0, messageType.length() - 1);
							}
							// One message per teacher, addressed by teacher number, with a fixed
							// classify, send type, name and title, and content that includes the
							// batch name.
							teachers.forEach(tea -> {
								MessageReceptionVO reception = new MessageReceptionVO();
								reception.setClassify("drarara-dorm-stay");
								reception.setContent("宿舍预分批次：" + batch.getBatchName() + "已经达到预警值,请注意");
								reception.setSendType("dingDing");
								reception.setName("宿舍预分资源预警");
								reception.setTitle("宿舍预分资源预警");
								reception.setPersonNo(tea.getTeacherNo());
								messageReceptionList.add(reception);
							});
						}
					}
				}
			}
		});
		// Sends only when at least one message was queued. The method returns R.data(true) either
		// way.
		if (messageReceptionList.size() > 0) {
			sendMessageClient.sendMessageList(messageReceptionList);
		}
		return R.data(true);
	}

}
