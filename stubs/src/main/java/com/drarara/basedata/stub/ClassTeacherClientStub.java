/*
 * Stand-in: server side of com.drarara.basedata.feign.IClassTeacherClient (base-data service, drarara-basedata),
 * answered in-process from base_class_teacher, base_class and base_teacher.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.ClassTeacher;
import com.drarara.basedata.feign.IClassTeacherClient;
import com.drarara.basedata.stub.mapper.BaseStubClassMapper;
import com.drarara.basedata.stub.mapper.BaseStubClassTeacherMapper;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@Primary
@Component
public class ClassTeacherClientStub implements IClassTeacherClient {

	private final BaseStubClassTeacherMapper classTeacherMapper;
	private final BaseStubClassMapper classMapper;
	private final BaseDataStubSupport support;

	public ClassTeacherClientStub(BaseStubClassTeacherMapper classTeacherMapper, BaseStubClassMapper classMapper, BaseDataStubSupport support) {
		this.classTeacherMapper = classTeacherMapper;
		this.classMapper = classMapper;
		this.support = support;
	}

	@Override
	public R<List<com.drarara.basedata.entity.Class>> selectClassListByTeacherId(String teacherId) {
		if (Func.isBlank(teacherId)) {
			return R.data(new ArrayList<>());
		}
		List<Long> classIds = classTeacherMapper.selectList(Wrappers.<ClassTeacher>lambdaQuery()
				.eq(ClassTeacher::getTeacherId, Func.toLong(teacherId)))
			.stream().map(ClassTeacher::getClassId).distinct().collect(Collectors.toList());
		if (classIds.isEmpty()) {
			return R.data(new ArrayList<>());
		}
		return R.data(classMapper.selectBatchIds(classIds));
	}

	@Override
	public R<String> getTeacherNameByClassId(String classId) {
		if (Func.isBlank(classId)) {
			return R.data("");
		}
		List<String> names = support.jdbc().queryForList(
			"select t.teacher_name from base_class_teacher ct join base_teacher t on t.id = ct.teacher_id and t.is_deleted = 0 "
				+ "where ct.is_deleted = 0 and ct.class_id = ? order by ct.type, t.teacher_no", String.class, Func.toLong(classId));
		return R.data(names.stream().distinct().collect(Collectors.joining(",")));
	}

}
