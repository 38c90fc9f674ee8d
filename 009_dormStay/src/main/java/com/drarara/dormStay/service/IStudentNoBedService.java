package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.vo.StudentVO;
import com.drarara.dormStay.entity.StudentNoBed;
import com.drarara.dormStay.vo.StudentNoBedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 不住宿学生 服务类
 *
 */
public interface IStudentNoBedService extends BasicService<StudentNoBed> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentNoBed
	 * @return
	 */
	IPage<StudentNoBedVO> selectStudentNoBedPage(IPage<StudentNoBedVO> page, StudentNoBedVO studentNoBed);

	/**
	 * 查询所有的不住宿名单
	 * @return
	 */
	List<StudentVO> queryAllStudentNoBed();

}
