package com.drarara.dormDaily.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormDaily.entity.Bedcheck;
import org.apache.ibatis.annotations.Param;

import com.drarara.basedata.entity.Areas;
import com.drarara.basedata.entity.Floors;
import com.drarara.basedata.entity.Teacher;
import com.drarara.dormDaily.vo.BedcheckQueryVO;
import com.drarara.dormDaily.vo.BedcheckVO;
import com.drarara.dormDaily.vo.DeptCheckCountVO;
import com.drarara.dormDaily.vo.RoomCheckVO;
import com.drarara.dormStudent.entity.DormStudent;
import java.util.List;

/**
 * Bedcheck Mapper 接口
 */
public interface BedcheckMapper extends BaseMapper<Bedcheck> {

	/**
	 * 自定义分页
	 */
	List<BedcheckVO> selectBedcheckPage(IPage page, @Param("query") BedcheckVO bedcheck);

	/**
	 * 当前学生(检查员)信息
	 */
	DormStudent queryStudent(Long userId);

	/**
	 * 检查员类型
	 */
	String queryUserType(Long userId);

	/**
	 * 可检查的楼宇
	 */
	List<Areas> queryBuildingList(@Param("query") BedcheckQueryVO query);

	/**
	 * 可检查的楼层
	 */
	List<Floors> queryFloorList(@Param("query") BedcheckQueryVO query);

	/**
	 * 可检查的宿舍
	 */
	List<RoomCheckVO> queryRoomList(@Param("query") BedcheckQueryVO query);

	/**
	 * 宿舍学生及当日检查结果
	 */
	List<BedcheckVO> queryStuList(@Param("query") BedcheckQueryVO query);

	/**
	 * 父亲电话
	 */
	String queryFaPhone(Long studentId);

	/**
	 * 母亲电话
	 */
	String queryMaPhone(Long studentId);

	/**
	 * 学生当日检查记录
	 */
	Bedcheck queryStuCheck(Long studentId, String checkTime);

	/**
	 * 班级的班主任/辅导员
	 */
	List<Teacher> queryTeacherNo(Long classId);

	/**
	 * 已查人数
	 */
	Integer queryCheckNum(@Param("query") BedcheckQueryVO query);

	/**
	 * 应查人数
	 */
	Integer queryRoomNum(@Param("query") BedcheckQueryVO query);

	/**
	 * 本月从未检查的宿舍数
	 */
	Integer queryNeverNum(@Param("query") BedcheckQueryVO query);

	/**
	 * 当日不在寝的学生
	 */
	List<BedcheckVO> queryUnStuList(@Param("query") BedcheckQueryVO query);

	/**
	 * 部门宿舍检查情况
	 */
	List<DeptCheckCountVO> deptContList(@Param("query") BedcheckQueryVO query);

	/**
	 * 宿舍检查情况
	 */
	RoomCheckVO queryRoomDetail(Long roomId, String checkTime, String queryMonth);
}
