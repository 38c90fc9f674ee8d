/*
 * Contract for big-screen statistics, typed on AppParamVO through BasicService. Area-scoped
 * methods take a Long areaId, while building-scoped ones take the building id as a String and some
 * add a start and end time as Strings. Others return Student or StudentbedVO records found by
 * student number, holiday-return VOs, lists of area records, and raw Maps.
 */
package com.drarara.dormStay.service;

import org.springblade.core.mp.basic.BasicService;
import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.vo.AppParamVO;
import com.drarara.dormStay.vo.BigScreenBuildingCountVO;
import com.drarara.dormStay.vo.BigScreenCountVO;
import com.drarara.dormStay.vo.BigScreenDeptCountVO;
import com.drarara.dormStay.vo.BigScreenParkCountVO;
import com.drarara.dormStay.vo.BigScreenRoomTypeCountVO;
import com.drarara.dormStay.vo.BigScreenSexCountVO;
import com.drarara.dormStay.vo.StudentbedVO;
import com.drarara.basedata.entity.Areas;
import com.drarara.dormStay.vo.HolidayBackBuildingVO;
import com.drarara.dormStay.vo.HolidayBackDateVO;
import com.drarara.dormStay.vo.HolidayBackStusVO;
import com.drarara.dormStay.vo.HolidayBackVO;
import java.util.List;
import java.util.Map;
import org.springblade.core.tool.api.R;

/**
 * 宿舍大屏 服务类
 */
public interface IDormBigScreenService extends BasicService<AppParamVO> {

	/**
	 * Area-scoped queries take areaId as a Long.
	 */
	BigScreenCountVO getResCount(Long areaId);

	List<BigScreenRoomTypeCountVO> getRoomTypeCount(Long areaId);

	BigScreenSexCountVO getSexCount(Long areaId);

	List<BigScreenParkCountVO> getBuidlingStayCount(Long areaId);

	List<BigScreenDeptCountVO> getDeptStayCount(Long areaId);

	List<BigScreenBuildingCountVO> getBuildingCount(Long areaId);

	/**
	 * buildingId is a String here, unlike the Long taken by getBigScreenInfo and
	 * getBigScreenDormInfo.
	 */
	Integer getRzqk(String buildingId);

	Integer getZqrs(String buildingId);

	/**
	 * Takes the time range as two Strings alongside the building id.
	 */
	Integer getWg(String buildingId, String startTime, String endTime);

	Integer getWei(String buildingId, String startTime, String endTime);

	Integer getWcqk(String buildingId, String startTime, String endTime);

	/**
	 * Looks a student up by student number, not by internal id.
	 */
	Student queryStudentByStudentNo(String studentNo);

	StudentbedVO queryStudentBedByStudentNo(String studentNo);

	/**
	 * Returns names as Strings instead of a count, for the same building and time arguments as
	 * getWei.
	 */
	List<String> getWeiStuNames(String buildingId, String startTime, String endTime);

	List<String> getWgStuNames(String buildingId, String startTime, String endTime);

	Integer getLeaveBackNum(String buildingId);

	HolidayBackVO getHolidaybackRate();

	/**
	 * Only this holiday-return query takes a scope, a Long campusId.
	 */
	List<HolidayBackBuildingVO> getHolidaybackBuildRate(Long campusId);

	List<HolidayBackBuildingVO> getHolidaybackDeptRate();

	HolidayBackDateVO getHolidaybackDate();

	List<HolidayBackStusVO> getHolidayBackStus();

	List<Areas> getCampusList();

	/**
	 * Returns a raw Map, so the caller must know its keys.
	 */
	Map getBigScreenInfo(Long buildingId);

	Map getBigScreenDormInfo(Long buildingId);

	/**
	 * Takes several area ids in one String and wraps the Map in R.
	 */
	R<Map> getBigScreenBuildingInfo(String areaIds);

}
