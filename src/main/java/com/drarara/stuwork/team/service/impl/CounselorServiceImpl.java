/*
 * Assigns teachers to classes as type "16" or "18" class teachers, lists and pages them, and keeps
 * the teacher's user role ids in step. Queries go through CounselorMapper, with keyword filters
 * wrapped in % first so the mapper can match substrings. Assignment runs submitManager or
 * submitManagerV2, then addManager, which inserts only missing class links and then grants the
 * matching role through IUserClient via addRole. removeManager deletes links but leaves roles
 * untouched.
 */
package com.drarara.stuwork.team.service.impl;

import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.ClassTeacher;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.Teacher;
import com.drarara.stuwork.team.excel.template.TutorExportTemplate;
import com.drarara.stuwork.team.mapper.CounselorMapper;
import com.drarara.stuwork.team.service.ICounselorService;
import com.drarara.stuwork.team.vo.CounselorVO;
import com.drarara.stuwork.team.vo.TransFormVO;
import lombok.AllArgsConstructor;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.system.cache.SysCache;
import org.springblade.system.user.entity.User;
import org.springblade.system.user.feign.IUserClient;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 高校辅导员（班级老师） 服务实现类
 * 类型：16 辅导员(tutor)；18 班主任(headmaster)
 */
@Service
@AllArgsConstructor
public class CounselorServiceImpl extends BasicServiceImpl<CounselorMapper, ClassTeacher> implements ICounselorService {

	/**
	 * Remote user client used to read a teacher's user record and to write back its role id
	 * string.
	 */
	private IUserClient userClient;

	@Override
	public IPage<CounselorVO> queryCounselorVOPage(IPage<CounselorVO> page, CounselorVO vo) {
		wrapQueryKey(vo);
		// The mapper gets the page so it can apply paging; its list becomes the page's records and
		// the same page object is returned.
		return page.setRecords(baseMapper.selectCounselorVOPage(page, vo));
	}

	@Override
	public List<CounselorVO> queryCounselorVOList(CounselorVO vo) {
		wrapQueryKey(vo);
		// A null page runs the same statement without paging, which gives the whole filtered list;
		// tutorExportData relies on this.
		return baseMapper.selectCounselorVOPage(null, vo);
	}

	@Override
	public IPage<CounselorVO> queryHeadTeacherVOPage(IPage<CounselorVO> page, CounselorVO vo) {
		wrapQueryKey(vo);
		return page.setRecords(baseMapper.selectHeadTeacherVOPage(page, vo));
	}

	/**
	 * Mutates the caller's vo in place: "li" becomes "%li%", and a second pass on the same vo
	 * gives "%%li%%"; a null vo or blank key is left as is.
	 */
	private void wrapQueryKey(CounselorVO vo) {
		if (vo != null && StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
	}

	@Override
	public IPage<TransFormVO> noClassPage(IPage<TransFormVO> page, TransFormVO vo) {
		// Same wrapping as wrapQueryKey, but with no null check on vo, so a null vo throws
		// NullPointerException.
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.noClassPage(page, vo));
	}

	@Override
	public IPage<TransFormVO> classPage(IPage<TransFormVO> page, TransFormVO vo) {
		if (StrUtil.isNotBlank(vo.getQueryKey())) {
			vo.setQueryKey("%" + vo.getQueryKey() + "%");
		}
		return page.setRecords(baseMapper.classPage(page, vo));
	}

	@Override
	public boolean deleteByTeacherIds(List<Long> teacherIdList, String type) {
		// True only when at least one link row was deleted; no match gives false.
		return baseMapper.deleteByTeacherIds(teacherIdList, type) > 0;
	}

	@Override
	public boolean deleteByTeacherIdsV2(List<Long> teacherIdList, String type) {
		// Same mapper call as deleteByTeacherIds, so both return the same result.
		return baseMapper.deleteByTeacherIds(teacherIdList, type) > 0;
	}

	@Override
	public List<Student> studentListByKeyword(String teacherNo, String keyword) {
		// A blank or null keyword goes to the mapper unchanged.
		if (StrUtil.isNotBlank(keyword)) {
			keyword = "%" + keyword + "%";
		}
		return baseMapper.selectStudentByKeyword(teacherNo, keyword);
	}

	@Override
	public List<Map<String, Object>> listCounselor() {
		// Type "16" rows are turned into property maps, one per teacher row.
		return baseMapper.listByType("16").stream().map(BeanUtil::toMap).collect(Collectors.toList());
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public boolean addManager(Long teacherId, String principalType, List<Long> classIdList) {
		// Existing class ids for this teacher and type; requested [2,3] with existing [1,2] saves
		// only class 3. Repeats inside classIdList itself are not filtered.
		List<Long> existIds = baseMapper.selectClassId(teacherId, principalType);
		List<ClassTeacher> saveList = new ArrayList<>();
		for (Long classId : classIdList) {
			if (existIds.contains(classId)) {
				continue;
			}
			ClassTeacher classTeacher = new ClassTeacher();
			classTeacher.setTeacherId(teacherId);
			classTeacher.setClassId(classId);
			classTeacher.setType(principalType);
			// Tenant comes from the current security context, not from the caller.
			classTeacher.setTenantId(SecureUtil.getTenantId());
			saveList.add(classTeacher);
		}
		if (!saveList.isEmpty()) {
			saveBatch(saveList);
		}
		// 带班老师拥有对应角色
		R<User> r = userClient.userInfoById(teacherId);
		if (r.isSuccess() && r.getData() != null) {
			// Any type other than "16" maps to the headmaster alias.
			addRole(r.getData(), SysCache.getRoleIdByAlias("16".equals(principalType) ? "tutor" : "headmaster"));
		}
		// True even when the grant fails; only an exception rolls the inserts back.
		return true;
	}

	@Override
	public boolean removeManager(Long teacherId, String principalType, List<Long> classIdList) {
		// Deletes only the listed classes; the teacher keeps the role.
		return baseMapper.deleteByTeacherIdAndClassIds(teacherId, principalType, classIdList) > 0;
	}

	@Override
	public Map<String, ?> counselorHeadList(Long studentId) {
		// "counselor" holds type "16" teachers, "headTeacher" type "18".
		Map<String, List<Teacher>> map = new HashMap<>();
		map.put("counselor", baseMapper.counselorHeadList(studentId, "16"));
		map.put("headTeacher", baseMapper.counselorHeadList(studentId, "18"));
		return map;
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Boolean submitManager(TransFormVO form) {
		// A non-null classIdList wins; otherwise the single classId is wrapped, giving [null] when
		// it is absent too.
		List<Long> classIdList = form.getClassIdList() != null ? form.getClassIdList() : Collections.singletonList(form.getClassId());
		return addManager(form.getTeacherId(), form.getType(), classIdList);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Boolean submitManagerV2(TransFormVO form) {
		List<Long> classIdList = form.getClassIdList() != null ? form.getClassIdList() : Collections.singletonList(form.getClassId());
		// 班级原有的同类老师先移除，再安排新的老师
		remove(Wrappers.<ClassTeacher>lambdaQuery().in(ClassTeacher::getClassId, classIdList).eq(ClassTeacher::getType, form.getType()));
		// Called on this, so addManager joins this transaction; a failed insert also restores the
		// links removed just before, which belonged to any teacher of this type on these classes.
		return addManager(form.getTeacherId(), form.getType(), classIdList);
	}

	@Override
	public boolean addRole(User user, String roleId) {
		// No user or blank role id returns false without a remote call.
		if (user == null || StrUtil.isBlank(roleId)) {
			return false;
		}
		// Role ids are held as one delimited string; it is split to test membership.
		List<String> roleIds = Func.toStrList(Func.toStr(user.getRoleId()));
		if (roleIds.contains(roleId)) {
			// Already present: true with no grant call.
			return true;
		}
		// Copied into a new ArrayList so the add does not depend on the list type toStrList
		// returns.
		roleIds = new ArrayList<>(roleIds);
		roleIds.add(roleId);
		// Example: roles "1,2" plus "5" give "1,2,5", set on the passed user object and then sent
		// to grant.
		user.setRoleId(Func.join(roleIds));
		return userClient.grant(String.valueOf(user.getId()), user.getRoleId()).isSuccess();
	}

	@Override
	public User removeRole(User user, String roleId) {
		// Nothing to remove from: the user is returned unchanged.
		if (user == null || StrUtil.isBlank(roleId) || StrUtil.isBlank(user.getRoleId())) {
			return user;
		}
		// Drops every occurrence of roleId, keeping the order of the rest.
		List<String> roleIds = Func.toStrList(user.getRoleId()).stream().filter(r -> !r.equals(roleId)).collect(Collectors.toList());
		user.setRoleId(Func.join(roleIds));
		// The grant result is ignored; the user comes back with the new string either way.
		userClient.grant(String.valueOf(user.getId()), user.getRoleId());
		return user;
	}

	@Override
	public String getManagerClassDeptId(List<Long> classIdList, Long id) {
		return baseMapper.getManagerClassDeptId(classIdList, id);
	}

	@Override
	public List<TutorExportTemplate> tutorExportData(CounselorVO query) {
		// Reuses queryCounselorVOList, so the key gets the same % wrapping and the list is
		// unpaged; each row is copied into an export template by property name.
		return queryCounselorVOList(query).stream().map(vo -> BeanUtil.copy(vo, TutorExportTemplate.class)).collect(Collectors.toList());
	}

	@Override
	public List<String> getTeacherLeadClasses(Long groupId, String type) {
		return baseMapper.getTeacherLeadClasses(groupId, type);
	}

	@Override
	public List<Long> getLeadClassesStudentDeptIdsByTeacherId(Long teacherId, String type) {
		return baseMapper.getLeadClassesStudentDeptIdsByTeacherId(teacherId, type);
	}

	@Override
	public List<Map<String, Object>> counselorHeadListByData(Long studentId) {
		List<Map<String, Object>> list = new ArrayList<>();
		// Types run "16" then "18", so counselors precede head teachers; a teacher linked under
		// both appears once per type.
		for (String type : new String[]{"16", "18"}) {
			for (Teacher teacher : baseMapper.counselorHeadList(studentId, type)) {
				Map<String, Object> map = BeanUtil.toMap(teacher);
				// Overwrites any "type" entry that toMap produced from the Teacher.
				map.put("type", type);
				list.add(map);
			}
		}
		return list;
	}

}
