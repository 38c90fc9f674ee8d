package com.drarara.dormInOut.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormInOut.entity.InoutAlarm;
import com.drarara.dormInOut.vo.InoutAlarmVO;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 告警管理 Mapper 接口
 *
 */
public interface InoutAlarmMapper extends BaseMapper<InoutAlarm> {

	/**
	 * 自定义分页
	 *
	 * @param page
	 * @param inoutAlarm
	 * @return
	 */
	List<InoutAlarmVO> selectInoutAlarmPage(IPage page, @Param("query") InoutAlarmVO inoutAlarm);

	/**
	 * 根据类型查询
	 * @param list 类型
	 * @return
	 */
	List<InoutAlarmVO> listByType(@Param("list")List list);

	/**
	 * 根据编码查询
	 * @param list 编码
	 * @return
	 */
	List<InoutAlarmVO> listByCode(@Param("list")List list);

	/**
	 * 查询告警设置
	 *
	 * @return
	 */
	List<InoutAlarmVO> queryList();

	/**
	 * 查询该学生是否存在其他告警信息
	 *
	 * @return
	 */
	List<Long> queryAlarmStuList(String type, Date date);


}
