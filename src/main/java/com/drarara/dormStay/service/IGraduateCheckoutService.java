/*
 * Declares the service for graduate checkout records, adding queries on top of the BasicService
 * persistence for GraduateCheckout. Callers look up one student's release details by student id
 * and narrow from buildings to floors to rooms, where a room's students and status counts can be
 * read. Batches of rooms come in through Excel template rows, and results go out through two
 * export row types driven by the same GraduateCheckoutVO filter. Student identity is passed as a
 * numeric id everywhere except the lookup by student number.
 */
package com.drarara.dormStay.service;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportSXSFTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutExportTemplate;
import com.drarara.dormStay.excel.template.GraduateCheckoutTemplate;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.secure.BladeUser;

/**
 *  服务类
 *
 */
public interface IGraduateCheckoutService extends BasicService<GraduateCheckout> {

	/**
	 *  自定义分页
	 *
	 */
	IPage<GraduateCheckoutVO> selectGraduateCheckoutPage(IPage<GraduateCheckoutVO> page, GraduateCheckoutVO graduateCheckout);

	/**
	 * @Description: 查看本学生针对毕业生的床位释放时间的问题
	 * @param studentId
	 * @Return:  java.lang.String
	 */
	String checkGraduateCheckout(Long studentId);

	/**
	 * @Description: 查看本学生释放时间
	 * @param studentId
	 * @Return:  com.drarara.dormStay.vo.GraduateCheckoutVO
	 */
	GraduateCheckoutVO queryMyGraduateCheckout(Long studentId);

	/**
	 * Takes no arguments and returns a single GraduateCheckoutVO rather than a list.
	 */
	GraduateCheckoutVO getBuildingList();

	/**
	 * Returns Floor entities for one building id; a floor id from this result is the kind of value
	 * selectFloorRoomList expects.
	 */
	List<Floors> queryFloorList(Long buildingId);

	/**
	 *  获取房间添加的时候已选房间的去重数值显示，勾选有人 未勾选无人
	 * @param floorId floorId
	 * @return 房间展示数据
	 */
	List<ResourceRoomVO> selectFloorRoomList(Long floorId,Integer isStay);

	/**
	 * Has the same name and signature as queryStuByRoomId in IStudentbedService.
	 */
	List<StudentbedVO> queryStuByRoomId(Long roomId);

	/**
	 * Takes a list of room ids and returns one Integer for the whole list, not one value per room.
	 */
	Integer queryStatusCount(List<Long> roomId);

	/**
	 *  获取模板辅助提示表格
	 * @return 返回模板提示
	 */
	List<GraduateCheckoutTemplate> getExcelImportHelp();
	/**
	 *  批量处理毕业生退宿房间
	 * @param graduateCheckoutTemplates graduateCheckoutTemplates
	 * @param user user
	 * @return bool
	 */
	boolean importRoomExcel(List<GraduateCheckoutTemplate> graduateCheckoutTemplates, BladeUser user);

	/**
	 *  判断是否有退宿权限
	 * @param studentId studentId
	 * @return 0：否 1：是
	 */
	Integer isGraduate(Long studentId);

	/**
	 * Uses the same filter VO as the SXSF variant below; only the row template type differs.
	 */
	List<GraduateCheckoutExportTemplate> exportExcelByQuery(GraduateCheckoutVO vo);

	List<GraduateCheckoutExportSXSFTemplate> exportExcelByQuerySXSF(GraduateCheckoutVO vo);

	/**
	 * Looks up by the student number string, not the numeric student id the other methods take.
	 */
	Student queryStudentByStudentNo(String studentNo);
}
