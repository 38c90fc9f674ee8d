/*
 * Stand-in: server side of com.drarara.basedata.feign.ITeacherClient (base-data service, drarara-basedata),
 * answered in-process from base_teacher.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.TeacherDTO;
import com.drarara.basedata.entity.Teacher;
import com.drarara.basedata.entity.TeacherCache;
import com.drarara.basedata.feign.ITeacherClient;
import com.drarara.basedata.stub.mapper.BaseStubTeacherMapper;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Primary
@Component
public class TeacherClientStub implements ITeacherClient {

	private final BaseStubTeacherMapper teacherMapper;

	public TeacherClientStub(BaseStubTeacherMapper teacherMapper) {
		this.teacherMapper = teacherMapper;
	}

	@Override
	public R<Teacher> getTeacherById(String id) {
		Teacher teacher = Func.isBlank(id) || !StringUtil.isNumeric(id) ? null : teacherMapper.selectById(Func.toLong(id));
		return teacher == null ? R.fail("教师不存在") : R.data(teacher);
	}

	@Override
	public R<Teacher> getTeacherByNo(String teacherNo) {
		if (Func.isBlank(teacherNo)) {
			return R.fail("工号不能为空");
		}
		List<Teacher> list = teacherMapper.selectList(Wrappers.<Teacher>lambdaQuery().eq(Teacher::getTeacherNo, teacherNo));
		return list.isEmpty() ? R.fail("教师不存在") : R.data(list.get(0));
	}

	@Override
	public R updateTeacherById(TeacherDTO teacherDTO) {
		return R.status(teacherMapper.updateById(teacherDTO) > 0);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public R updateTeacherList(List<Teacher> teacherList, Long userId, String tenantId) {
		Date now = new Date();
		for (Teacher teacher : teacherList) {
			teacher.setUpdateUser(userId);
			teacher.setUpdateTime(now);
			if (StringUtil.isNotBlank(tenantId)) {
				teacher.setTenantId(tenantId);
			}
			teacherMapper.updateById(teacher);
		}
		return R.success("操作成功");
	}

	@Override
	public R<Map<String, TeacherCache>> getTeacherMapNoToTeacher(String tenantId) {
		List<Teacher> list = teacherMapper.selectList(Wrappers.<Teacher>lambdaQuery()
			.eq(StringUtil.isNotBlank(tenantId), Teacher::getTenantId, tenantId));
		Map<String, TeacherCache> map = new HashMap<>(list.size());
		for (Teacher teacher : list) {
			TeacherCache cache = new TeacherCache();
			cache.setId(teacher.getId());
			cache.setTeacherNo(teacher.getTeacherNo());
			cache.setTeacherName(teacher.getTeacherName());
			map.put(teacher.getTeacherNo(), cache);
		}
		return R.data(map);
	}

}
