package com.drarara.dormPresort.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormPresort.entity.StudentbedChooseTemp;
import com.drarara.dormPresort.vo.StudentbedChooseTempVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 学生选择床位记录临时表 Mapper 接口
 *
 */
public interface StudentbedChooseTempMapper extends BaseMapper<StudentbedChooseTemp> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param studentbedChooseTemp
	 * @return
	 */
	List<StudentbedChooseTempVO> selectStudentbedChooseTempPage(IPage page, @Param("query") StudentbedChooseTempVO studentbedChooseTemp);


	/**
	 * 获取详细信息
	 * @param studentbedChooseTempVO
	 * @return
	 */
	StudentbedChooseTempVO selectStudentbedChooseTempDetail(@Param("query") StudentbedChooseTempVO studentbedChooseTempVO);

	/**
	 * 真实删除
	 * @param id
	 */
	void realDel(Long id);
}
