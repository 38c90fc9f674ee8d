package com.drarara.dormDev.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDev.entity.DevInfo;
import com.drarara.dormDev.excel.template.DevInfoTemplate;
import com.drarara.dormDev.vo.DevInfoVO;
import com.drarara.dormDev.vo.DormPassRecordVO;
import com.drarara.dormItory.baseInOut.vo.ItoryConfigVO;
import com.drarara.dormStay.vo.StudentbedVO;
import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.tool.api.R;

import java.util.List;

/**
 * 设备信息 服务类
 */
public interface IDevInfoService extends BasicService<DevInfo> {

	/**
	 * 自定义分页
	 */
	IPage<DevInfoVO> selectInfoPage(IPage<DevInfoVO> page, DevInfoVO info);

	/**
	 * 详情
	 */
	DevInfoVO getDetailById(Long id);

	/**
	 * 导入模板帮助数据
	 */
	List<DevInfoTemplate> getExcelImportHelp();

	/**
	 * 导入设备
	 */
	boolean importExcel(List<DevInfoTemplate> successList, BladeUser user);

	/**
	 * 按区域名称查询区域ID
	 */
	Long queryAreaByName(String areaName);

	/**
	 * 当前学生寝室的蓝牙设备
	 */
	List<DevInfoVO> getBluetooths();

	/**
	 * 当前学生的考勤规则
	 */
	ItoryConfigVO getItoryConfiRule();

	/**
	 * 上传蓝牙通行记录
	 */
	R uploadBluetoothsRecord(DormPassRecordVO record, String uuId);

	/**
	 * 学生床位信息
	 */
	StudentbedVO queryStubed(Long userId);

	/**
	 * 学生寝室的设备列表
	 */
	List<DevInfoVO> queryDevInfoList(StudentbedVO stubed);

	/**
	 * 按培养层次查询考勤规则
	 */
	List<ItoryConfigVO> queryItoryConfigList(String trainingLevel);

	/**
	 * 按序列号查询设备
	 */
	List<DevInfo> getListByserialnumber(String uuId);

}
