/*
 * Serves holiday return-to-school records: two paged queries, one detail lookup, and one save.
 * Both paged queries fall back to the school year of the cached current term when none is given,
 * and pass every returned row through setDictName to fill display names, phone, photo and
 * formatted times. Saving works in a fixed order. It first writes the student's campus and
 * personal phone through the remote student clients. Only if those calls succeed does it check for
 * a duplicate and insert or update the record, and it then sends a reminder message either way.
 */
package com.drarara.stuwork.daily.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.cache.BaseCache;
import com.drarara.basedata.config.CfgProperty;
import com.drarara.basedata.entity.SchoolCalendar;
import com.drarara.basedata.entity.Student;
import com.drarara.basedata.entity.StudentConnection;
import com.drarara.basedata.entity.StudentPhoto;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.basedata.feign.IStudentConnectionClient;
import com.drarara.basedata.vo.StuNosVO;
import com.drarara.stuwork.daily.entity.HolidayBack;
import com.drarara.stuwork.daily.mapper.HolidayBackMapper;
import com.drarara.stuwork.daily.service.IHolidayBackService;
import com.drarara.stuwork.daily.vo.HolidayBackVO;
import com.drarara.thirdpart.feign.ISendMessageClient;
import com.drarara.thirdpart.vo.MessageReceptionVO;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;
import org.springblade.core.log.exception.ServiceException;
import org.springblade.core.mp.basic.BasicEntity;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.BeanUtil;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.DictBizCache;
import org.springblade.system.cache.DictCache;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 节假日返校信息服务实现类
 *
 */

@Slf4j
@Service
@AllArgsConstructor
public class HolidayBackServiceImpl extends BasicServiceImpl<HolidayBackMapper, HolidayBack> implements IHolidayBackService {

    /**
     * Remote client that reads the base Student before a save and writes its campus back.
     */
    private IStudentClient studentClient;

    /**
     * Remote client that loads or creates the student's connection row, whose personal phone is
     * overwritten from the submitted form.
     */
    private IStudentConnectionClient studentConnectionClient;

    /**
     * Sends the reminder built by holidayBackMessageRemind.
     */
    private ISendMessageClient sendMessageClient;

    /**
     * Supplies the send type used for every reminder message.
     */
    private CfgProperty cfgProperty;

    /**
     * 节假日返校信息分页查询
     * @param page
     * @param holidayBack
     * @return
     */
    @Override
    public IPage<HolidayBackVO> selectHolidayBackPage(IPage<HolidayBackVO> page, HolidayBackVO holidayBack) {
        // Wraps the key in % for a LIKE match, e.g. "Li" becomes "%Li%"; this changes the caller's
        // VO in place.
        if(StrUtil.isNotBlank(holidayBack.getQueryKey())){
            holidayBack.setQueryKey("%" + holidayBack.getQueryKey() + "%");
        }
        // With no school year given and no current term in the cache, the method returns null
        // rather than an empty page, so callers must handle null.
        if(StrUtil.isBlank(holidayBack.getCurrentSchoolYear())){
            SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
            if(nowSchoolTerm == null) return null;
            holidayBack.setCurrentSchoolYear(nowSchoolTerm.getSchoolYear());
        }
        // Restricts rows to the student statuses from the system parameter; the list is empty when
        // that parameter is blank.
        holidayBack.setStatusList(getStatusList());
        // The mapper fills the page's paging data and returns the rows, which are then decorated
        // and set as the page records.
        List<HolidayBackVO> holidayBackVOS = baseMapper.selectHolidayBackPage(page,holidayBack);
        if(holidayBackVOS != null && !holidayBackVOS.isEmpty()){
            holidayBackVOS.forEach(this::setDictName);
        }
        return page.setRecords(holidayBackVOS);
    }

    /**
     * 设置字典数据名字
     * @param holidayBackVO
     */
    private void setDictName(HolidayBackVO holidayBackVO) {
        // Each display field is filled only when its source code is non-blank, so missing codes
        // leave the name fields untouched.
        if (StrUtil.isNotBlank(holidayBackVO.getSchoolYear())) {
            holidayBackVO.setSchoolYearName(BaseCache.getSchoolYearStrByCode(holidayBackVO.getSchoolYear()));
        }
        if (StrUtil.isNotBlank(holidayBackVO.getSchoolTerm())) {
            holidayBackVO.setSchoolTermName(DictCache.getValue("school_term",holidayBackVO.getSchoolTerm()));
        }
        if (StrUtil.isNotBlank(holidayBackVO.getBackStatus())) {
            holidayBackVO.setBackStatusName(DictBizCache.getValue("stuwork_back_type",holidayBackVO.getBackStatus()));
        }
        if (StrUtil.isNotBlank(holidayBackVO.getBackAffirmStatus())) {
            holidayBackVO.setBackAffirmStatusName(DictBizCache.getValue("stuwork_back_affirm_status",holidayBackVO.getBackAffirmStatus()));
        }
        if (StrUtil.isNotBlank(holidayBackVO.getDelayReason())) {
            holidayBackVO.setDelayReasonName(DictBizCache.getValue("stuwork_back_delay_reason",holidayBackVO.getDelayReason()));
        }
        if (StrUtil.isNotBlank(holidayBackVO.getBackAffirm())) {
            holidayBackVO.setBackAffirmName(DictCache.getValue("yes_no",holidayBackVO.getBackAffirm()));
        }
        if (StrUtil.isNotBlank(holidayBackVO.getIsInformParents())) {
            holidayBackVO.setIsInformParentsName(DictCache.getValue("yes_no",holidayBackVO.getIsInformParents()));
        }
        // The region holds comma-separated codes: the cache resolves the full name, and splitting
        // gives the array form, e.g. "a,b,c" yields three elements.
        if (StrUtil.isNotBlank(holidayBackVO.getDirectionRegion())) {
            holidayBackVO.setDirectionRegionName(BaseCache.getProvinceCityCountyName(holidayBackVO.getDirectionRegion()));
            holidayBackVO.setDirectionRegionArray(holidayBackVO.getDirectionRegion().split(","));
        }
        if (StrUtil.isNotBlank(holidayBackVO.getActBackStatus())) {
            holidayBackVO.setActBackStatusName(DictBizCache.getValue("stuwork_back_type",holidayBackVO.getActBackStatus()));
        }
        if (StrUtil.isNotEmpty(holidayBackVO.getLeaveProvince())) {
            holidayBackVO.setLeaveProvinceName(BaseCache.getProvinceCityName(holidayBackVO.getLeaveProvince()));
        }
        if (StrUtil.isNotEmpty(holidayBackVO.getLeaveCity())) {
            holidayBackVO.setLeaveCityName(BaseCache.getProvinceCityName(holidayBackVO.getLeaveCity()));
        }
        // Three separate cache lookups per student; each field is skipped when its cache entry is
        // null.
        if (Func.isNotEmpty(holidayBackVO.getStudentId())) {
            Long studentId = holidayBackVO.getStudentId();
            // 设置考生号
            StuNosVO stuNosVO = BaseCache.getStudentNosById(studentId);
            if (stuNosVO != null) {
                holidayBackVO.setCandidateNo(stuNosVO.getCandidateNo());
            }
            // 学生联系电话
            StudentConnection studentConnection = BaseCache.getStudentConnection(studentId);
            if (studentConnection != null) {
                holidayBackVO.setPhone(studentConnection.getPersonalTel());
            }
            // 学生照片
            StudentPhoto studentPhoto = BaseCache.getStudentPhoto(studentId);
            if(studentPhoto != null){
                holidayBackVO.setStudentPhoto(studentPhoto.getStudentPhoto());
            }
        }
        // Times are formatted to minute precision; saveOrUpdateHolidayBack parses this same form
        // back by appending seconds.
        if (Func.isNotEmpty(holidayBackVO.getLeaveTime())) {
            holidayBackVO.setLeaveTimeStr(DateUtil.format(holidayBackVO.getLeaveTime(), "yyyy-MM-dd HH:mm"));
        }
        if (Func.isNotEmpty(holidayBackVO.getArriveTime())) {
            holidayBackVO.setArriveTimeStr(DateUtil.format(holidayBackVO.getArriveTime(), "yyyy-MM-dd HH:mm"));
        }
        if (Func.isNotEmpty(holidayBackVO.getRegisterTime())) {
            holidayBackVO.setRegisterTimeStr(DateUtil.format(holidayBackVO.getRegisterTime(), "yyyy-MM-dd HH:mm"));
        }
        // The campus name is resolved only when the query did not already supply one; campus must
        // be a numeric string, or Long.valueOf throws NumberFormatException.
        if (StrUtil.isBlank(holidayBackVO.getCampusName()) && StrUtil.isNotBlank(holidayBackVO.getCampus())) {
            holidayBackVO.setCampusName(BaseCache.getAreaName(Long.valueOf(holidayBackVO.getCampus())));
        }
    }

    /**
     * 保存或修改节假日返校信息
     * @param holidayBack
     * @return
     */
    @Override
    @Transactional
    public boolean saveOrUpdateHolidayBack(HolidayBackVO holidayBack) {
        // The current user supplies the audit user on the connection row and the name in the
        // reminder message.
        BladeUser user = SecureUtil.getUser();

        // Starts true, so a record without a studentId skips the remote updates and goes straight
        // to saving.
        boolean isSuccess = true;
        if(Func.isNotEmpty(holidayBack.getStudentId())){
            R<Student> r = studentClient.getBaseStudentById(holidayBack.getStudentId().toString());
            // A failed or missing remote response aborts the save with an exception before
            // anything is written locally.
            if(r == null || !r.isSuccess()) throw new ServiceException("学生信息获取失败");
            Student student = r.getData();
            // When the student data is null, the campus update is skipped and isSuccess stays
            // true.
            if(student != null){
                student.setCampus(holidayBack.getCampus());
                isSuccess = studentClient.updateById(student).isSuccess();
            }

            if(isSuccess){
                R<StudentConnection> studentConnectionR = studentConnectionClient.getStudentConnection(holidayBack.getStudentId());
                if(studentConnectionR == null || !studentConnectionR.isSuccess()) throw new ServiceException("学生联系信息获取失败");
                StudentConnection studentConnection = studentConnectionR.getData();
                // A new connection row is keyed by the student id itself, so each student has at
                // most one such row.
                if(studentConnection == null || Func.isEmpty(studentConnection.getId())){
                    studentConnection = new StudentConnection();
                    studentConnection.setId(holidayBack.getStudentId());
                    studentConnection.setStudentId(holidayBack.getStudentId());
                    studentConnection.setCreateUser(user.getUserId());
                    studentConnection.setCreateTime(DateUtil.now());
                }else {
                    studentConnection.setUpdateUser(user.getUserId());
                    studentConnection.setUpdateTime(DateUtil.now());
                }
                // The personal phone is set from the form on both the insert and the update path.
                studentConnection.setPersonalTel(holidayBack.getPhone());
                isSuccess = studentConnectionClient.saveOrUpdate(studentConnection).isSuccess();
            }
        }
        // If either remote update reported failure, the record is not saved and false is returned,
        // but the reminder below is still sent.
        if(isSuccess){
            // The register time is reset on every save, updates included.
            holidayBack.setRegisterTime(DateUtil.now());
            // Blank flags default to "0", a code that setDictName resolves through the yes_no
            // dictionary.
            if(StrUtil.isBlank(holidayBack.getIsInformParents())){
                holidayBack.setIsInformParents("0");
            }
            if(StrUtil.isBlank(holidayBack.getBackAffirm())){
                holidayBack.setBackAffirm("0");
            }
            // The form sends yyyy-MM-dd HH:mm; appending ":00" makes it match the full pattern,
            // e.g. "… 08:30" becomes "… 08:30:00".
            if(StrUtil.isNotEmpty(holidayBack.getArriveTimeStr())){
                holidayBack.setArriveTime(DateUtil.parse(holidayBack.getArriveTimeStr()+":00","yyyy-MM-dd HH:mm:ss"));
            }
            if(StrUtil.isNotEmpty(holidayBack.getLeaveTimeStr())){
                holidayBack.setLeaveTime(DateUtil.parse(holidayBack.getLeaveTimeStr()+":00","yyyy-MM-dd HH:mm:ss"));
            }
            // The copy is taken after the defaults and parsed times are set, so the saved entity
            // carries them.
            HolidayBack copy = BeanUtil.copy(holidayBack, HolidayBack.class);
            if(Func.isEmpty(holidayBack.getId())){
                // Duplicate rule: any row with the same holiday, student, school year and term
                // whose approval status is not 0 blocks the insert.
                long count = this.count(Wrappers.<HolidayBack>lambdaQuery().eq(HolidayBack::getHolidayId,holidayBack.getHolidayId())
                        .eq(HolidayBack::getStudentId,holidayBack.getStudentId())
                        .eq(HolidayBack::getSchoolYear,holidayBack.getSchoolYear())
                        .eq(HolidayBack::getSchoolTerm,holidayBack.getSchoolTerm())
                        .ne(HolidayBack::getApprovalStatus,0)
                );
                if(count >= 1){
                    throw new ServiceException("同一学年，同一学期，同一节假日，同一学生只能有一条数据 ");
                }
                isSuccess = this.save(copy);
            }else {
                // Same rule on update, but the row's own id is excluded, so re-saving an existing
                // record does not count as a duplicate.
                long count = this.count(Wrappers.<HolidayBack>lambdaQuery().eq(HolidayBack::getHolidayId,holidayBack.getHolidayId())
                        .eq(HolidayBack::getStudentId,holidayBack.getStudentId())
                        .eq(HolidayBack::getSchoolYear,holidayBack.getSchoolYear())
                        .eq(HolidayBack::getSchoolTerm,holidayBack.getSchoolTerm())
                        .ne(HolidayBack::getApprovalStatus,0)
                        .ne(BasicEntity::getId,holidayBack.getId())
                );
                if(count >= 1){
                    throw new ServiceException("同一学年，同一学期，同一节假日，同一学生只能有一条数据 ");
                }
                isSuccess = this.updateById(copy);
            }
        }
        // 发消息
        holidayBackMessageRemind(user.getUserName());
        return isSuccess;
    }

    /**
     * Builds a single message with a fixed name and title, content naming the given user, the
     * configured send type and a fixed tenant id, and returns the client's response unchanged.
     */
    public R holidayBackMessageRemind(String studentName){
        MessageReceptionVO messageReception = new MessageReceptionVO();
        messageReception.setContent(studentName +" 提交了返校登记信息，请尽快确认！");
        messageReception.setSendType(cfgProperty.getStuworkMsgSendType());
        messageReception.setName("节假日返校确认提醒");
        messageReception.setTitle("节假日返校确认提醒");
        messageReception.setTenantId("000000");
        return sendMessageClient.sendMessageOne(messageReception);
    }

    /**
     * 获取返校信息详情
     * @param id
     * @return
     */
    @Override
    public HolidayBackVO getOneDetail(Long id) {
        // Only the region and native place names are resolved here, tested for null rather than
        // blank, unlike the paged queries, which use setDictName.
        HolidayBackVO oneDetail = baseMapper.getOneDetail(id);
        if(oneDetail.getDirectionRegion() != null){
            oneDetail.setDirectionRegionName(BaseCache.getProvinceCityCountyName(oneDetail.getDirectionRegion()));
        }
        if(oneDetail.getNativePlace() != null){
            oneDetail.setNativePlaceName(BaseCache.getProvinceCityCountyName(oneDetail.getNativePlace()));
        }
        return oneDetail;
    }

    /**
     * 返校信息获取当前学年休假的节假日信息
     * @param page
     * @param holidayBack
     * @return
     */
    @Override
    public IPage<HolidayBackVO> selectHolidayPage(IPage<HolidayBackVO> page, HolidayBackVO holidayBack) {
        // The holiday name is wrapped in % for a LIKE match, mutating the caller's VO.
        if(StrUtil.isNotBlank(holidayBack.getHolidayName())){
            holidayBack.setHolidayName("%" + holidayBack.getHolidayName() + "%");
        }
        // Same school-year fallback as the paged record query, including the null return when no
        // current term is cached.
        if(StrUtil.isBlank(holidayBack.getCurrentSchoolYear())){
            SchoolCalendar nowSchoolTerm = BaseCache.getNowSchoolTerm();
            if(nowSchoolTerm == null) return null;
            holidayBack.setCurrentSchoolYear(nowSchoolTerm.getSchoolYear());
        }
        // Unlike selectHolidayBackPage, no status list is set before querying.
        List<HolidayBackVO> holidayBackVOS = baseMapper.selectHolidayPage(page,holidayBack);
        if(holidayBackVOS != null && !holidayBackVOS.isEmpty()){
            holidayBackVOS.forEach(this::setDictName);
        }
        return page.setRecords(holidayBackVOS);
    }

    /**
     * 获取内部学生的学籍状态
     * @return
     */
    public List<String> getStatusList(){
        // Returns an empty list when the parameter is blank.
        List<String> statusList = new ArrayList<>();
        // 读取内部学生学籍状态参数，全角逗号统一为半角
        String status = SysCache.getParamByKey("INTERNAL_STUDENT_STATUS");
        if (StringUtil.isNotBlank(status)) {
            // Full-width commas are normalised before splitting, e.g. "01，02" becomes "01,02" and
            // then ["01", "02"].
            status = status.replaceAll("，", ",");
            statusList = Func.toStrList(status);
        }
        return statusList;
    }
}
