package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import org.springblade.core.mp.basic.BasicService;

/**
 * 纪律学生 服务类
 *
 */
public interface IDisciplineStuService extends BasicService<DisciplineStu> {

	/**
	 * 分页查询
	 * @param page 分页条件
	 * @param disciplineStu 查询条件
	 * @return
	 */
	IPage<DisciplineStuVO> selectDisciplineStuPage(IPage<DisciplineStuVO> page, DisciplineStuVO disciplineStu);


}
