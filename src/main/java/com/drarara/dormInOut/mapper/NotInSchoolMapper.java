package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.NotInSchool;
import com.drarara.dormInOut.vo.NotInSchoolVO;
import java.util.List;
import org.apache.ibatis.annotations.Param;

/**
 * 疑似不在校记录 Mapper 接口
 */
public interface NotInSchoolMapper extends BaseMapper<NotInSchool> {

	/**
	 * 自定义分页
	 */
	List<NotInSchoolVO> selectNotInSchoolPage(IPage page, @Param("query") NotInSchoolVO notInSchool);

	/**
	 * 删除结束日期在 startDay 到 endDay 之间的记录
	 */
	int deleteByTime(String startDay, String endDay);

	/**
	 * 查询学生结束日期为 day 的记录
	 */
	NotInSchool queryByTime(String day, Long studentId);

}
