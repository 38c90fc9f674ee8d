/*
 * Stand-in: server side of com.drarara.basedata.feign.IStudentClient (base-data service, drarara-basedata),
 * answered in-process from base_student (with base_class, base_major, blade_dept for names),
 * base_class_teacher / base_teacher and the v_tree_beds view.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentCache;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.stub.mapper.BaseStubStudentMapper;
import com.drarara.basedata.vo.StuNosVO;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.basedata.vo.TeacherVO;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@Primary
@Component
public class StudentClientStub implements IStudentClient {

	private final BaseStubStudentMapper studentMapper;
	private final BaseDataStubSupport support;

	public StudentClientStub(BaseStubStudentMapper studentMapper, BaseDataStubSupport support) {
		this.studentMapper = studentMapper;
		this.support = support;
	}

	private Student byId(String id) {
		if (Func.isBlank(id) || !StringUtil.isNumeric(id)) {
			return null;
		}
		return studentMapper.selectById(Func.toLong(id));
	}

	private StudentDTO toDTO(Student student) {
		StudentDTO dto = BeanUtil.copy(student, StudentDTO.class);
		Map<String, Object> names = support.one(
			"select c.class_name, m.major_name, d.dept_name from base_student s "
				+ "left join base_class c on c.id = s.class_id left join base_major m on m.id = s.major_id "
				+ "left join blade_dept d on d.id = s.dept_id where s.id = ?", student.getId());
		dto.setClassName(BaseDataStubSupport.str(names, "class_name"));
		dto.setMajorName(BaseDataStubSupport.str(names, "major_name"));
		dto.setDeptName(BaseDataStubSupport.str(names, "dept_name"));
		return dto;
	}

	@Override
	public R<Student> getBaseStudentById(String id) {
		Student student = byId(id);
		return student == null ? R.fail("学生不存在") : R.data(student);
	}

	@Override
	public R<StudentDTO> getStudentById(String id) {
		Student student = byId(id);
		return student == null ? R.fail("学生不存在") : R.data(toDTO(student));
	}

	@Override
	public R<StudentDTO> getStudentByNo(String studentNo) {
		if (Func.isBlank(studentNo)) {
			return R.fail("学号不能为空");
		}
		List<Student> list = studentMapper.selectList(Wrappers.<Student>lambdaQuery().eq(Student::getStudentNo, studentNo));
		return list.isEmpty() ? R.fail("学生不存在") : R.data(toDTO(list.get(0)));
	}

	@Override
	public R<List<TeacherVO>> getTeacherListByStudentId(String studentId) {
		Student student = byId(studentId);
		if (student == null || student.getClassId() == null) {
			return R.data(new ArrayList<>());
		}
		List<TeacherVO> list = support.jdbc().query(
			"select t.id, t.teacher_no, t.teacher_name, t.sex, t.dept_id, t.phone, t.photo, ct.type, t.tenant_id "
				+ "from base_class_teacher ct join base_teacher t on t.id = ct.teacher_id and t.is_deleted = 0 "
				+ "where ct.is_deleted = 0 and ct.class_id = ?",
			new BeanPropertyRowMapper<>(TeacherVO.class), student.getClassId());
		return R.data(list);
	}

	@Override
	public R updateById(Student student) {
		return R.status(studentMapper.updateById(student) > 0);
	}

	@Override
	public R<Map<String, StudentCache>> getStudentNoToStudent(String tenantId) {
		List<Student> list = studentMapper.selectList(Wrappers.<Student>lambdaQuery()
			.eq(StringUtil.isNotBlank(tenantId), Student::getTenantId, tenantId));
		Map<String, StudentCache> map = new HashMap<>(list.size());
		for (Student student : list) {
			StudentCache cache = new StudentCache();
			cache.setId(student.getId());
			cache.setStudentNo(student.getStudentNo());
			cache.setStudentName(student.getStudentName());
			cache.setIdCard(student.getIdCard());
			cache.setSex(student.getSex());
			map.put(student.getStudentNo(), cache);
		}
		return R.data(map);
	}

	@Override
	public R<StuNosVO> getStudentNosById(Long studentId) {
		Student student = studentId == null ? null : studentMapper.selectById(studentId);
		if (student == null) {
			return R.fail("学生不存在");
		}
		StuNosVO vo = new StuNosVO();
		vo.setId(student.getId());
		vo.setStudentNo(student.getStudentNo());
		vo.setCandidateNo(student.getCandidateNo());
		return R.data(vo);
	}

	@Override
	public R<List<StudentVO>> getListByKeyword(String keyword) {
		if (Func.isBlank(keyword)) {
			return R.data(new ArrayList<>());
		}
		Long number = null;
		if (StringUtil.isNumeric(keyword)) {
			try {
				number = Long.parseLong(keyword);
			} catch (NumberFormatException e) {
				number = null;
			}
		}
		Long classId = number;
		List<Student> list = studentMapper.selectList(Wrappers.<Student>lambdaQuery()
			.and(w -> {
				w.eq(Student::getStudentNo, keyword).or().like(Student::getStudentName, keyword);
				if (classId != null) {
					w.or().eq(Student::getClassId, classId);
				}
			}));
		return R.data(list.stream().map(this::toVO).collect(Collectors.toList()));
	}

	private StudentVO toVO(Student student) {
		return BeanUtil.copy(student, StudentVO.class);
	}

}
