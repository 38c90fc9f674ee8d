package com.drarara.dormItory.student.service;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.drarara.dormItory.student.entity.ItoryUnusualRecord;
import com.drarara.dormItory.student.execl.template.UnusualRecordDayTemplate;
import com.drarara.dormItory.student.vo.ItoryStuAlarmLevelVO;
import com.drarara.dormItory.student.vo.ItoryUnusualRecordVO;
import com.drarara.dormItory.student.vo.StudentUnusualRecordVo;
import com.drarara.dormItory.student.vo.UnusalTypeCountVO;
import com.drarara.dormItory.student.vo.UnusualRecordCountVO;
import com.drarara.dormStay.vo.MStuLeaveInfoVO;

import java.util.List;

import org.springblade.core.mp.basic.BasicService;
import org.springblade.core.tool.api.R;

public interface IItoryUnusualRecordService extends BasicService<ItoryUnusualRecord> {

    /**
     * 修改时查询未归寝记录
     * @param studentIds 去重之后的学生id（去除特殊类型与未离校的记录）
     * @return 记录id
     */
    List<Long> queryDormStuList(List<String> studentIds, String startDate, String endDate);

    /**
     * 查询此学期从未归寝过的记录
     * @param list 所有归寝学生id
     * @return 记录id
     */
    List<Long> queryNeverBackStuList(List<String> list);

    /**
     * 查询未归寝记录id
     * @param id 学生id
     * @param term 学期
     * @return 记录id
     */
    ItoryUnusualRecord queryUnusualRecord(Long id, String term);

    /**
     * 查询当前未归寝数
     * @param studentId 学生id
     * @return 未归寝数
     */
    Integer countByTerm(Long studentId);

    /**
     * 创建新的未归寝统计记录
     * @param studentId 学生id
     * @return 未归寝信息
     */
    ItoryUnusualRecord getNewRecord(Long studentId);

    /**
     * 分页查询未归寝（时间段）汇总记录
     * @param page
     * @param unusualRecordVO
     * @return
     */
    IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO unusualRecordVO);


    /**
     * 分页查询
     * @param page
     * @param itoryUnusualRecordVO
     * @return
     */
    IPage<ItoryUnusualRecordVO> selectItoryUnusualRecordDayPage(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO itoryUnusualRecordVO);


    /**
     * 批量修改未归寝记录类型
     * @param ids
     * @param type
     * @return
     */
    Boolean updateTypeByIds(List<Long> ids,String type);

    /**
     * 统计当天异动记录数
     * @param term
     * @return
     */
    Integer countRecord(String term);

    /**
     * 统计当天异动结束数
     * @param day
     * @return
     */
    Integer countUnRecord(String day);

    /**
     * 统计当天已催归数
     */
    void countAlarm();

    /**
     * 统计当天从未归寝过记录数
     * @param day
     * @return
     */
    Integer countNeverBack(String day);

    /**
     * 统计当天已结束催归数
     */
    void countAlarmEnd();

    /**
     * 发送消息提醒
     */
    void sendMsg();

    /**
     * 查询我的未归寝详情
     * @param term
     * @return
     */
    List<StudentUnusualRecordVo> selectMyUnusualRecordById(Long studentId, String term);


    /**
     * 查询某段时间内所有未归寝记录详情
     * @param studentId 学生id
     * @param startDate 开始时间 YYYY-MM-DD
     * @param endDate 结束时间 YYYY-MM-DD
     * @return UnusualRecord集合
     */
    List<StudentUnusualRecordVo> selectMyUnusualRecordDetailDate(Long studentId, String startDate, String endDate);


    /**
     * 查询指定日期未归寝详情
     * @param studentId
     * @param startDate
     * @param endDate
     * @return
     */
    R selectMyRecordDetailDay(Long studentId, String startDate, String endDate);


    /**
     * 查询我的异动记录中的入场出场记录
     * @return
     */
    R getInOutRecordList(Long studentId, String startDate, String endDate);


    /**
     * 未归寝记录统计
     * @param unusualRecordCountVO
     * @return
     */
    UnusualRecordCountVO unusualCount(UnusualRecordCountVO unusualRecordCountVO);

    /**
     * 未归寝记录统计
     * @param unusualRecordCountVO
     * @return
     */
    UnusualRecordCountVO unusualNewCount(UnusualRecordCountVO unusualRecordCountVO);

    /**
     * 按院系统计
     * @param unusualRecordCountVO
     * @return
     */
    List<UnusalTypeCountVO> unusualDeptCount(UnusualRecordCountVO unusualRecordCountVO);

    /**
     * 按专业统计
     * @param unusualRecordCountVO
     * @return
     */
    List<UnusalTypeCountVO> unusualMajorCount(UnusualRecordCountVO unusualRecordCountVO);

    /**
     * 按园区统计
     * @param unusualRecordCountVO
     * @return
     */
    List<UnusalTypeCountVO> unusualParkCount(UnusualRecordCountVO unusualRecordCountVO);

    /**
     *按类型统计
     * @param unusualRecordCountVO
     * @return
     */
    List<UnusalTypeCountVO> unusualBuildingCount(UnusualRecordCountVO unusualRecordCountVO);


    /**
     * 官方今日报导导出
     * @param recordVO
     * @return
     */
    List<UnusualRecordDayTemplate> exportUnusualRecordDayExport(ItoryUnusualRecordVO recordVO);


    /**
     * 查询日期
     * @param unusualRecordCountVO
     * @return
     */
    List<String> queryDayTime(UnusualRecordCountVO unusualRecordCountVO);


    /**
     * 查询单天未归寝情况
     * @param unusualRecordCountVO
     * @return
     */
    List<UnusalTypeCountVO> queryDayCount(UnusualRecordCountVO unusualRecordCountVO);


    /**
     * 获取最近统计的日期
     * @return
     */
    String queryDayReportTime();


    /**
     * 获取异动记录
     * @param studentId
     * @param term
     * @return
     */
    ItoryUnusualRecord getRecord(Long studentId, String term);

    /**
     * 收集未归寝记录
     * @param term
     * @return
     */
    boolean collectRecord(String term, String day);

    /**
     * 未归寝原记录保存到汇总表中
     */
    void convert();

    /**
     * 重新执行某个学生的未归寝数据
     * @param studentId
     */
    void countStuRecord(Long studentId);

    /**
     * 处理异动记录汇总数据
     * @param type
     * @param unusualRecordVO
     * @return
     */
    JSONObject dealSummary(String type, ItoryUnusualRecordVO unusualRecordVO);

    /**
     * 获取记录汇总信息
     * @param studentId
     * @param term
     * @param summary
     */
    JSONObject getSumInfo(Long studentId, String term, JSONObject summary);
    /**
     * 获取区域记录汇总信息
     * @param studentId
     * @param term
     * @param summary
     */
    JSONObject gutAreaSumInfo(Long studentId, String term, JSONObject summary);

    /**
     * 查询未上报数据
     * @param day
     * @param districtId
     * @param streetId
     * @param linkId
     * @param typeId
     * @return
     */
    List<ItoryUnusualRecordVO> queryUnRecorList(String day, String districtId, String streetId, String linkId, String typeId, String dormTypeId);


    /**
     * 获取学生最新照片
     * @param studentId
     * @param type
     * @return
     */
    String getStudentPhotoByType(Long studentId, String type);

    /**
     * 获取未上报学生数据
     * @param page
     * @param recordVO
     * @return
     */
    IPage<ItoryUnusualRecordVO> pageStus(IPage<ItoryUnusualRecordVO> page, ItoryUnusualRecordVO recordVO);

    /**
     * Paged query for students and their alarm levels. The filter is an ItoryUnusualRecordVO, but
     * each row is an ItoryStuAlarmLevelVO, so a filter field needs no matching field in the
     * result. The caller's page object supplies the page number and size, and the returned page
     * carries the rows.
     */
    IPage<ItoryStuAlarmLevelVO> pageAlarmStus(IPage<ItoryStuAlarmLevelVO> page, ItoryUnusualRecordVO recordVO);

    /**
     * 异动信息调整到未归寝调整
     * @param leaveInfoVO
     * @return
     */
    List<ItoryUnusualRecord> queryUnusualRecordByLeaveInfo(MStuLeaveInfoVO leaveInfoVO);


    /**
     * 全区查询抬头
     * @return
     */
    R getUnusualTitle();
}
