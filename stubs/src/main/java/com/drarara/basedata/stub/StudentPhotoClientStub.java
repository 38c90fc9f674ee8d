/*
 * Stand-in: server side of com.drarara.basedata.feign.IStudentPhotoClient (base-data service, drarara-basedata),
 * answered in-process from base_student_photo.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.feign.IStudentPhotoClient;
import com.drarara.basedata.stub.mapper.BaseStubStudentPhotoMapper;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.List;

@Primary
@Component
public class StudentPhotoClientStub implements IStudentPhotoClient {

	private final BaseStubStudentPhotoMapper photoMapper;

	public StudentPhotoClientStub(BaseStubStudentPhotoMapper photoMapper) {
		this.photoMapper = photoMapper;
	}

	@Override
	public R<StudentPhoto> getStudentPhoto(Long studentId) {
		List<StudentPhoto> list = photoMapper.selectList(Wrappers.<StudentPhoto>lambdaQuery()
			.eq(StudentPhoto::getStudentId, studentId));
		return list.isEmpty() ? R.fail("未找到学生照片") : R.data(list.get(0));
	}

}
