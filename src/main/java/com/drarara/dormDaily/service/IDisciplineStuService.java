package com.drarara.dormDaily.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;

/**
 * 长效惩戒-配置学生 服务类
 */
public interface IDisciplineStuService extends BasicService<DisciplineStu> {

	/**
	 * 自定义分页
	 */
	IPage<DisciplineStuVO> selectDisciplineStuPage(IPage<DisciplineStuVO> page, DisciplineStuVO disciplineStu);

	/**
	 * queryStuByDiscipline
	 * @param disciplineId
	 * @return
	 */
	List<DisciplineStuVO> queryStuByDiscipline(Long disciplineId);
}
