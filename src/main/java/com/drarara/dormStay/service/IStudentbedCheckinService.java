package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormStay.entity.StudentbedCheckin;
import com.drarara.dormStay.vo.StudentbedCheckinVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 床位申请入住 服务类
 *
 */
public interface IStudentbedCheckinService extends BasicService<StudentbedCheckin> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedCheckin
	 * @return
	 */
	IPage<StudentbedCheckinVO> selectStudentbedCheckinPage(IPage<StudentbedCheckinVO> page, StudentbedCheckinVO studentbedCheckin);

}
