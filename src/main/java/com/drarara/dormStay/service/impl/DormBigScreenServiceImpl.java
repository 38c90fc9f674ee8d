/*
 * Supplies figures for a dormitory big-screen display, mostly by passing area, building or
 * time-range arguments straight to DormBigScreenMapper. A few methods add work on top. The
 * resource count derives free beds and attaches a building count, park rows are filled with their
 * own building lists, and hourly return rows are joined into comma-separated strings. Student
 * names from three queries are masked by tm before they leave the service. Building info for
 * several areas accepts a comma-separated id string, which is turned into a list of Longs.
 */
package com.drarara.dormStay.service.impl;

import com.drarara.basedata.entity.Student;
import com.drarara.dormStay.mapper.DormBigScreenMapper;
import com.drarara.dormStay.service.IDormBigScreenService;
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
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.List;

import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springframework.stereotype.Service;

@Service
public class DormBigScreenServiceImpl extends BasicServiceImpl<DormBigScreenMapper, AppParamVO> implements IDormBigScreenService {

	@Override
	public BigScreenCountVO getResCount(Long areaId)
	{
		// When the mapper finds nothing, the null is returned as it is and no derived fields are
		// set.
		BigScreenCountVO resCount = baseMapper.getResCount(areaId);
		if(resCount!=null){
			// Free beds are total minus used, for example 500 beds and 420 used gives 80.
			resCount.setFreeBeds(resCount.getBeds()-resCount.getUseBeds());
			// The building count comes from a separate query over the same area.
			Integer buildingNum = baseMapper.getBuildingNum(areaId);
			resCount.setBuildings(buildingNum);
		}
		return resCount;
	}

	@Override
	public List<BigScreenRoomTypeCountVO> getRoomTypeCount(Long areaId)
	{
		List<BigScreenRoomTypeCountVO> roomTypeCount = baseMapper.getRoomTypeCount(areaId);
		return roomTypeCount;
	}

	@Override
	public BigScreenSexCountVO getSexCount(Long areaId)
	{
		BigScreenSexCountVO sexCountVO = baseMapper.getSexCount(areaId);
		return sexCountVO;
	}

	@Override
	public List<BigScreenParkCountVO> getBuidlingStayCount(Long areaId)
	{
		//一级园区
		List<BigScreenParkCountVO> parkList = baseMapper.getParkList(areaId);
		// Runs one extra mapper query per park to fill its building list.
		parkList.stream().forEach(park -> park.setBuildingList(baseMapper.getBuidlingStayCount(park.getParkId())));
		return parkList;
	}

	@Override
	public List<BigScreenDeptCountVO> getDeptStayCount(Long areaId)
	{
		List<BigScreenDeptCountVO> list = baseMapper.getDeptStayCount(areaId);
		return list;
	}

	@Override
	public List<BigScreenBuildingCountVO> getBuildingCount(Long areaId) {
		List<BigScreenBuildingCountVO> list = baseMapper.getBuildingCount(areaId);
		return list;
	}

	@Override
	public Integer getRzqk(String buildingId) {
		return baseMapper.getRzqk(buildingId);
	}

	@Override
	public Integer getZqrs(String buildingId) {
		return baseMapper.getZqrs(buildingId);
	}

	@Override
	public Integer getWg(String buildingId, String startTime, String endTime) {
		// startTime and endTime are passed on as unparsed strings, so their format is whatever the
		// mapper query accepts.
		return baseMapper.getWg(buildingId, startTime, endTime);
	}

	@Override
	public Integer getWei(String buildingId, String startTime, String endTime) {
		return baseMapper.getWei(buildingId, startTime, endTime);
	}

	@Override
	public Integer getWcqk(String buildingId, String startTime, String endTime) {
		return baseMapper.getWcqk(buildingId, startTime, endTime);
	}

	@Override
	public Student queryStudentByStudentNo(String studentNo) {
		return baseMapper.queryStudentByStudentNo(studentNo);
	}

	@Override
	public StudentbedVO queryStudentBedByStudentNo(String studentNo) {
		return baseMapper.queryStudentBedByStudentNo(studentNo);
	}

	@Override
	public List<String> getWeiStuNames(String buildingId, String startTime, String endTime) {
		List<String> reList = new ArrayList<>();
		// Each name is masked by tm before it is returned, for example a three-character name
		// keeps its first and last characters.
		List<String> list = baseMapper.getWeiList(buildingId, startTime, endTime);
		for (String str:list) {
			reList.add(tm(str));

		}
		return reList;
	}

	@Override
	public List<String> getWgStuNames(String buildingId, String startTime, String endTime) {
		List<String> reList = new ArrayList<>();
		// Gets the same per-name masking as getWeiStuNames.
		List<String> list = baseMapper.getWgList(buildingId, startTime, endTime);
		for (String str:list) {
			reList.add(tm(str));

		}
		return reList;
	}

	@Override
	public Integer getLeaveBackNum(String buildingId) {
		return baseMapper.getLeaveBackNum(buildingId);
	}

	@Override
	public HolidayBackVO getHolidaybackRate() {
		return baseMapper.getHolidaybackRate();
	}

	@Override
	public List<HolidayBackBuildingVO> getHolidaybackBuildRate(Long campusId) {
		return baseMapper.getHolidaybackBuildRate(campusId);
	}

	@Override
	public List<HolidayBackBuildingVO> getHolidaybackDeptRate() {
		return baseMapper.getHolidaybackDeptRate();
	}

	@Override
	public HolidayBackDateVO getHolidaybackDate() {
		// 按小时统计今日返校人数：dates、stus 为逗号分隔的小时与人数
		List<Map<String, Object>> list = baseMapper.getHolidaybackDate();
		HolidayBackDateVO vo = new HolidayBackDateVO();
		// Both strings read the same list in the same order, so positions line up. For example,
		// rows {dates:8, stus:12} and {dates:9, stus:30} give "8,9" and "12,30". A missing key
		// becomes the text "null".
		vo.setDates(list.stream().map(m -> String.valueOf(m.get("dates"))).collect(Collectors.joining(",")));
		vo.setStus(list.stream().map(m -> String.valueOf(m.get("stus"))).collect(Collectors.joining(",")));
		return vo;
	}

	@Override
	public List<HolidayBackStusVO> getHolidayBackStus() {
		List<HolidayBackStusVO> list = baseMapper.getHolidayBackStus();
		list.forEach(vo -> {
			// Null names are skipped because tm reads the length.
			if (vo.getStudentName() != null) {
				vo.setStudentName(tm(vo.getStudentName()));
			}
		});
		return list;
	}

	@Override
	public List<Areas> getCampusList() {
		return baseMapper.getCampusList();
	}

	@Override
	public Map getBigScreenInfo(Long buildingId) {
		return baseMapper.getBigScreenInfo(buildingId);
	}

	@Override
	public Map getBigScreenDormInfo(Long buildingId) {
		Map<String, Object> map = new HashMap<>();
		// The room list is wrapped under the "roomList" key.
		map.put("roomList", baseMapper.getBigScreenDormInfo(buildingId));
		return map;
	}

	@Override
	public R<Map> getBigScreenBuildingInfo(String areaIds) {
		Map<String, Object> map = new HashMap<>();
		// Func.toLongList splits the comma-separated ids, so "1,2" becomes [1, 2] for the mapper.
		map.put("buildingList", baseMapper.getBigScreenBuildingInfo(Func.toLongList(areaIds)));
		return R.data(map);
	}

	// 姓名脱敏：保留首尾字符，中间以*代替
	private String tm(String name){
		// An empty name matches no branch and yields "".
		String resultName = "";
		if(name.length()==1){
			resultName = name;
		}
		if(name.length()==2){
			resultName = name.charAt(0) + "*";
		}
		// Only one asterisk is used whatever the length, so "ABCDE" becomes "A*E".
		if(name.length()>2){
			resultName = name.charAt(0) + "*" + name.charAt(name.length()-1);
		}
		return resultName;
	}
}
