package com.drarara.dormDev.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDev.entity.DevInfo;
import com.drarara.dormDev.vo.DevInfoVO;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormStay.vo.StudentbedVO;
import org.apache.ibatis.annotations.Param;

import java.util.List;

/**
 * 设备信息 Mapper 接口
 */
public interface DevInfoMapper extends BaseMapper<DevInfo> {

	/**
	 * 自定义分页
	 */
	List<DevInfoVO> selectInfoPage(IPage page, @Param("query") DevInfoVO info);

	/**
	 * 详情(含区域)
	 */
	DevInfoVO getDetailById(Long id);

	/**
	 * 按区域名称查询区域ID
	 */
	Long queryAreaByName(String areaName);

	/**
	 * 学生床位信息
	 */
	StudentbedVO queryStubed(Long userId);

	/**
	 * 学生所在楼栋/寝室的设备
	 */
	List<DevInfoVO> queryDevInfoList(@Param("stubed") StudentbedVO stubed);

	/**
	 * 按培养层次查询考勤规则
	 */
	List<ItoryConfigVO> queryItoryConfigList(String trainingLevel);

	/**
	 * 按序列号查询设备
	 */
	List<DevInfo> getListByserialnumber(String uuId);

}
