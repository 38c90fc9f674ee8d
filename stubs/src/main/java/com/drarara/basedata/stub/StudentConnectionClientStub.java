/*
 * Stand-in: server side of com.drarara.basedata.feign.IStudentConnectionClient (base-data service, drarara-basedata),
 * answered in-process from base_student_connection.
 */
package com.drarara.basedata.stub;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.entity.StudentConnection;
import com.drarara.basedata.feign.IStudentConnectionClient;
import com.drarara.basedata.stub.mapper.BaseStubStudentConnectionMapper;
import org.springblade.core.tool.api.R;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

import java.util.List;

@Primary
@Component
public class StudentConnectionClientStub implements IStudentConnectionClient {

	private final BaseStubStudentConnectionMapper connectionMapper;

	public StudentConnectionClientStub(BaseStubStudentConnectionMapper connectionMapper) {
		this.connectionMapper = connectionMapper;
	}

	@Override
	public R saveOrUpdate(StudentConnection studentConnection) {
		if (studentConnection.getId() != null && connectionMapper.selectById(studentConnection.getId()) != null) {
			return R.status(connectionMapper.updateById(studentConnection) > 0);
		}
		return R.status(connectionMapper.insert(studentConnection) > 0);
	}

	@Override
	public R<StudentConnection> getStudentConnection(Long studentId) {
		List<StudentConnection> list = connectionMapper.selectList(Wrappers.<StudentConnection>lambdaQuery()
			.eq(StudentConnection::getStudentId, studentId));
		return R.data(list.isEmpty() ? null : list.get(0));
	}

}
