package com.drarara.dormPresort.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormPresort.entity.StudentbedChooseTemp;
import com.drarara.dormPresort.vo.StudentbedChooseTempVO;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

/**
 * 自选宿舍临时表 服务类
 */
public interface IStudentbedChooseTempService extends BasicService<StudentbedChooseTemp> {

	/**
	 * 自定义分页
	 */
	IPage<StudentbedChooseTempVO> selectStudentbedChooseTempPage(IPage<StudentbedChooseTempVO> page, StudentbedChooseTempVO studentbedChooseTempVO);

	/**
	 * 新增或修改
	 */
	R submit(StudentbedChooseTemp studentbedChoose);

	/**
	 * 确认床位
	 */
	R checkBed(StudentbedChooseTemp studentbedChooseTemp);

	/**
	 * 批量入住
	 */
	R autoCheckIn(StudentbedChooseTempVO vo);

	/**
	 * 撤销自选宿舍
	 */
	R cancelChoose();

	/**
	 * 删除
	 */
	boolean deleteById(Long id);
}
