package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.DisciplineStu;
import com.drarara.dormDaily.vo.DisciplineStuVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 宿舍违纪学生表 Mapper 接口
 *
 */
public interface DisciplineStuMapper extends BaseMapper<DisciplineStu> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param disciplineStu
	 * @return
	 */
	List<DisciplineStuVO> selectDisciplineStuPage(IPage page, @Param("query") DisciplineStuVO disciplineStu);

	/**
	 * 根据改宿舍id查询改宿舍所有违纪学生
	 * @param id
	 * @return
	 */
	List<DisciplineStuVO> queryStuByDiscipline(Long id);
}
