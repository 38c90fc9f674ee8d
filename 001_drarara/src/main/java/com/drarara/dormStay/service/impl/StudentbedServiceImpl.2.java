/*
 * Manages student-to-bed rows: check-out, recall of check-in or check-out, bed adjustment and
 * swap, the in/out flag and dorm lookups. Leaving paths physically delete the row with realDel,
 * set the bed state to "0", cancel the room chief through the rooms client and call
 * saveItoryAndOutId with "0"; entering paths insert a row, set the bed to "1" and call
 * saveItoryAndOutId with "1". Adjust and swap chain adjustCheckOut and adjustCheckIn and then
 * write StudentbedAdjustment records, while checkOut writes a StudentbedCheckout record. Both
 * record kinds go to the accommodation service only when their system parameter equals "1". Rows
 * are looked up per student with selectOne, so each student is expected to hold at most one row.
 */
package com.drarara.dormStay.service.impl;

import cn.hutool.core.date.DateTime;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.StrUtil;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.accommodation.service.IDormAccommodationService;
import com.drarara.basedata.dto.StudentDTO;
import com.drarara.basedata.feign.IRoomsClient;
import com.drarara.basedata.feign.IStudentClient;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.entity.StudentbedAdjustment;
import com.drarara.dormStay.entity.StudentbedCheckout;
import com.drarara.dormStay.mapper.StudentbedMapper;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckinService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.springblade.core.mp.basic.BasicServiceImpl;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.DateUtil;
import org.springblade.core.tool.utils.Func;
import org.springblade.core.tool.utils.StringUtil;
import org.springblade.system.cache.SysCache;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service
public class StudentbedServiceImpl extends BasicServiceImpl<StudentbedMapper, Studentbed> implements IStudentbedService {

    /**
     * Check-in service; here it only supplies the check-in id that saveCheckoutLog stores on each
     * checkout record.
     */
    private IStudentbedCheckinService studentbedCheckinService;
    private IStudentbedCheckoutService studentbedCheckoutService;
    private IStudentbedAdjustmentService studentbedAdjustmentService;
    private IStudentClient studentClient;
    /**
     * Rooms client, used to cancel the room chief on every leave path and to fetch bed or room
     * info for the lookup methods.
     */
    private IRoomsClient roomsClient;
    /**
     * Receives checkout records of types "2", "3" or "4" and all adjustment records, but only
     * while the matching DORM_ACCOMMODATION_OPEN_* parameter is "1".
     */
    private IDormAccommodationService dormAccommodationService;

    /**
     * Removes pre-sort records for a bed, stamped with the current user id and time; adjustCheckIn
     * passes a null hisId.
     */
    @Transactional
    public void deletePresortBed(Long bedId, Long hisId) {
        // 删除床位的预排记录
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The formatter is a local because SimpleDateFormat is not thread-safe, and the mapper
        // receives the time as a "yyyy-MM-dd HH:mm:ss" string.
        String time = sdf.format(new Date());
        baseMapper.deletePresortBed(bedId,SecureUtil.getUserId(),time,hisId);
    }

    @Transactional
    public Boolean saveStudentbed(Long studentId, Long bedId, String bedState, BladeUser user,String realTime,String checkinType){
        // Any exception, including a bad realTime, is caught and printed and the method returns
        // false, so adjustCheckIn reports "入住失败" instead of the error propagating.
        try{
            Studentbed studentbed = new Studentbed();
            studentbed.setStudentId(studentId);
            studentbed.setBedId(bedId);
            // New rows start with ioFlag "1"; changeIoFlag is the only code here that changes it
            // later.
            studentbed.setIoFlag("1");
            studentbed.setBedOldState(bedState);
            if (StringUtil.isNotBlank(realTime)) {
                // realTime must be a date-only "yyyy-MM-dd" string; a blank value leaves the real
                // time null.
                studentbed.setRealTime(DateUtil.parse(realTime,"yyyy-MM-dd"));
            }
            studentbed.setCheckinType(checkinType);
            if(user!=null){
                studentbed.setCreateUser(user.getUserId());
            }
            studentbed.setCreateTime(DateUtil.now());
            return save(studentbed);
        }catch (Exception e){
            System.out.println("---------------"+ e.toString());
        }
        return false;
    }

    @Override
    @Transactional
    public R checkOut(String studentIds,String checkOutType,String checkOutReason,BladeUser user,String realTime){
        int cntSuccess=0;
        int cntFail=0;
        // studentIds is a comma-separated id string. For "1,2,3" where student 2 has no row, the
        // counts end at 2 and 1, and the message reads "2条住宿信息退宿成功，1条住宿信息退宿失败！".
        List<Long> ids = Func.toLongList(studentIds);
        for(Long id:ids) {
            if(checkOut(id,checkOutType,checkOutReason,user,realTime)) {
                cntSuccess++;
            }else {
                cntFail++;
            }
        }
        // A partial failure returns R.fail rather than throwing, so the students already checked
        // out stay checked out.
        if(cntFail>0){
            return R.fail(StrUtil.format("{}条住宿信息退宿成功，{}条住宿信息退宿失败！", cntSuccess, cntFail));
        }else{
            return R.success("退宿成功");
        }
    }

    @Override
    @Transactional
    public R batchCheckOut(String studentIds, String checkOutType, String checkOutReason, StudentbedVO studentbed) {
        int cntSuccess = 0;
        int cntFail=0;
        List<Long> ids = new ArrayList<>();
        if (StringUtil.isNotBlank(studentIds)) {
            ids = Func.toLongList(studentIds);
        }else {
            ids = getBatchStudentIds(studentbed);
        }
        BladeUser user = SecureUtil.getUser();
        for (Long id:ids) {
            checkOut(id,checkOutType,checkOutReason,user,null);
        }
        return R.success("退宿成功");
    }

    /**
     * Order matters: the row is read first, then deleted and the bed set to "0". The log still
     * gets the row's id and bed id from the object read before deletion.
     */
    @Transactional
    public Boolean checkOut(Long studentId, String checkOutType, String checkOutReason, BladeUser user, String realTime) {
        Boolean res=false;
        Assert.notNull(studentId,"学生id不能为空");
        Studentbed studentbed=baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
        // A student without a row returns false, which the batch overload counts as a failure.
        if(studentbed==null){
           return res;
        }else{
           baseMapper.realDel(studentbed.getId());
           baseMapper.changeState(studentbed.getBedId(),"0");
           saveCheckoutLog(studentbed,checkOutType,checkOutReason,user,realTime);
           // 取消寝室长
           roomsClient.cancelRoomChief(studentId);
           saveItoryAndOutId(studentId,studentbed.getBedId(),"0");
           res=true;
           return res;
       }

    }

    @Override
    @Transactional
    public Boolean recallCheckIn(Studentbed studentbed) {
        Boolean res=false;
        baseMapper.realDel(studentbed.getId());
        baseMapper.changeState(studentbed.getBedId(),"0");
        roomsClient.cancelRoomChief(studentbed.getStudentId());
        saveItoryAndOutId(studentbed.getStudentId(),studentbed.getBedId(),"0");
        res=true;
        return res;
    }

    @Override
    @Transactional
    public Boolean recallCheckOut(StudentbedCheckout out) {
        BladeUser user = SecureUtil.getUser();
        if (recallStudentBed(out.getStudentbedId())) {
            baseMapper.changeState(out.getBedId(), "1");
            out.setRecallStatus("1");
            out.setUpdateUser(SecureUtil.getUserId());
            out.setUpdateTime(DateTime.now());
            checkIn(out.getStudentId(),out.getBedId(),"0",user,null,null,null,null);
            saveItoryAndOutId(out.getStudentId(),out.getBedId(),"1");
            return true;
        }
        return false;
    }

    @Override
    @Transactional
    public Boolean recallStudentBed(Long studentBedId) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        // Returns true only when the mapper reports affected rows; an id matching nothing gives 0
        // and false.
        int result = baseMapper.recallStudentBed(studentBedId, SecureUtil.getUserId(),time);
        if (result > 0) {
            return true;
        }
        return false;
    }

    @Transactional
    public void saveCheckoutLog(Studentbed studentbed, String checkOutType, String checkOutReason, BladeUser user, String realTime){
        // 添加退宿记录
        StudentbedCheckout checkout=new StudentbedCheckout();
        checkout.setStudentId(studentbed.getStudentId());
        checkout.setBedId(studentbed.getBedId());
        if(StringUtil.isNotBlank(checkOutType)){
            // checkOutType is stored as the checkout reason, defaulting to "0", while
            // checkOutReason becomes the free-text remark.
            checkout.setCheckoutReason(checkOutType);
        }else{
            checkout.setCheckoutReason("0");
        }
        checkout.setCheckoutRemark(checkOutReason);
        checkout.setStudentbedId(studentbed.getId());
        checkout.setRecallStatus("0");
        checkout.setCheckinId(getCheckinId(studentbed.getStudentId(),studentbed.getBedId()));
        if (StringUtil.isNotBlank(realTime)) {
            checkout.setRealTime(DateUtil.parse(realTime,"yyyy-MM-dd"));
        }
        // 审核状态为空时设置默认审核状态
        if(StringUtil.isBlank(checkout.getApprovalStatus())) {
            // Default approval status is "11". The exact remark "退宿导入" switches it to "12" and
            // "走读申请" to "1"; if neither matches, "11" stays.
            checkout.setApprovalStatus("11");
            // 退宿导入
            if ("退宿导入".equals(checkOutReason)) {
                checkout.setApprovalStatus("12");
            }
            // 走读申请
            if ("走读申请".equals(checkOutReason)) {
                checkout.setApprovalStatus("1");
            }
        }
        if(user!=null){
            checkout.setCreateUser(user.getUserId());
        }
        checkout.setCreateTime(DateUtil.now());
        studentbedCheckoutService.save(checkout);
        // 开启线上退宿时，同步指定退宿类型的记录
        String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_OUT");
        if ("1".equals(isOpen)) {
            // Only reasons "2", "3" and "4" are synced, so a blank type, stored as "0", never
            // reaches the accommodation service even when the parameter is "1".
            if ("2".equals(checkout.getCheckoutReason()) || "3".equals(checkout.getCheckoutReason()) || "4".equals(checkout.getCheckoutReason())) {
                dormAccommodationService.saveCheckOut(checkout);
            }
        }
    }

    private Long getCheckinId(Long studentId,Long bedId) {
        return studentbedCheckinService.getCheckinId(studentId, bedId);
    }

    @Override
    @Transactional
    public R adjust(Long studentbedId, Long studentId, Long bedId, BladeUser user, String realTime, String adjustmentType, String adjustReason) {
        Studentbed studentbed = new Studentbed();
        if (studentbedId==null) {
            studentbed=baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
        }else{
            studentbed = baseMapper.selectById(studentbedId);
        }
        if (studentbed!=null) {
            // A savepoint is taken only inside a real transaction, so a failed check-in rolls back
            // just this check-out instead of the whole caller transaction. Outside a transaction
            // the check-out stays done.
            Object savepoint = TransactionSynchronizationManager.isActualTransactionActive() ? TransactionAspectSupport.currentTransactionStatus().createSavepoint() : null;
            if (adjustCheckOut(studentbed.getStudentId())) {
                R r = adjustCheckIn(studentId, bedId, "0", user, realTime);
                if (!r.isSuccess()) {
                    // 调宿失败，回滚本次调宿
                    if (savepoint != null) {
                        TransactionAspectSupport.currentTransactionStatus().rollbackToSavepoint(savepoint);
                    }
                    return R.fail(r.getMsg());
                }
                // The old bed id comes from the row read before adjustCheckOut deleted it, so the
                // record keeps the original bed.
                Long oldBedId = studentbed!=null?studentbed.getBedId():null;
                 adjustRecord(studentId,oldBedId,bedId,user,studentbed.getId(),realTime,adjustmentType,adjustReason);
                return R.success("调宿成功");
            }else{
                return R.fail("调宿失败，退宿失败！");
            }
        }else{
            return R.fail("调宿失败，未查询到学生住宿信息！");
        }
    }

    @Transactional
    public Boolean adjustCheckOut(Long studentId) {
        Boolean res=false;
        Assert.notNull(studentId,"学生id不能为空");
        Studentbed studentbed=baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId,studentId));
        if(studentbed==null){
           return res;
        }else{
            baseMapper.realDel(studentbed.getId());
            baseMapper.changeState(studentbed.getBedId(),"0");
            roomsClient.cancelRoomChief(studentId);
            saveItoryAndOutId(studentId,studentbed.getBedId(),"0");
           res=true;
           return res;
       }

    }

    @Transactional
    public R adjustCheckIn(Long studentId, Long bedId, String bedState, BladeUser user,String realTime) {
        Assert.notNull(studentId,"学生id不能为空");
        Assert.notNull(bedId,"床位id不能为空");
        // 判断学生是否存在住宿信息，如果存在，则不予入住
        if(checkStudentState(studentId)){
            return R.fail("指定学生已有住宿信息，不可重复入住");
        }
        // 判断该床位是否可用
        if(checkStudentBedState(bedId)){
            return R.fail("指定床位已占用，不可重复入住");
        }
        if(saveStudentbed(studentId,bedId,bedState,user,realTime,null)){
            baseMapper.changeState(bedId,"1");
            saveItoryAndOutId(studentId,bedId,"1");
            deletePresortBed(bedId,null);
            return R.success("入住成功");
        }else{
            return R.fail("入住失败");
        }
    }

    @Transactional
    public void adjustRecord(Long studentId,Long oldBedId,Long newBedId,BladeUser user,Long studentbedId,String realTime,String adjustmentType,String adjustReason){
        StudentbedAdjustment adjustment = new StudentbedAdjustment();
        adjustment.setStudentId(studentId);
        adjustment.setOldBedId(oldBedId);
        adjustment.setNewBedId(newBedId);
        if (StringUtil.isNotBlank(adjustmentType)) {
            adjustment.setAdjustmentType(adjustmentType);
        }else{
            adjustment.setAdjustmentType("0");
        }
        if (StringUtil.isNotBlank(adjustReason)) {
            adjustment.setAdjustmentReason(adjustReason);
        }else {
            adjustment.setAdjustmentReason("调宿");
        }
        adjustment.setRecallStatus("0");
        adjustment.setStudentbedId(studentbedId);
        if (StringUtil.isNotBlank(realTime)) {
            adjustment.setRealTime(DateUtil.parse(realTime,"yyyy-MM-dd"));
        }
        // 审核状态为空时设置默认审核状态
        if(StringUtil.isBlank(adjustment.getApprovalStatus())) {
            adjustment.setApprovalStatus("11");
        }
        if(user!=null){
            adjustment.setCreateUser(user.getUserId());
        }
        adjustment.setCreateTime(DateUtil.now());
        studentbedAdjustmentService.save(adjustment);
        // 开启线上调宿时，同步调宿记录
        String isOpen = SysCache.getParamByKey("DORM_ACCOMMODATION_OPEN_ADJ");
        if ("1".equals(isOpen)) {
            dormAccommodationService.saveAdjustment(adjustment);
        }

    }



    @Override
    public R changeIoFlag(Long studentId, String ioFlag) {
        Assert.notNull(studentId,"学生id不能为空");
        Assert.notNull(ioFlag,"在寝状态不能为空");
        Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
        Boolean state = false;
        if (studentbed!=null) {
            studentbed.setIoFlag(ioFlag);
            studentbed.setUpdateTime(DateUtil.now());
            BladeUser user = SecureUtil.getUser();
            if (user!=null) {
                studentbed.setUpdateUser(user.getUserId());
            }
            // retBool turns the affected-row count into the returned status.
            state=retBool(baseMapper.updateById(studentbed));
        }
        return R.status(state);
    }

    @Transactional
    @Override
    public R swapBed(Long studentId1, Long studentId2,String realTime,String adjustmentType) {
        BladeUser user = SecureUtil.getUser();
        Studentbed studentbed1 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().
                eq(Studentbed::getStudentId,studentId1));
        Studentbed studentbed2 = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().
                eq(Studentbed::getStudentId,studentId2));
        if (studentbed1 == null) {
            return R.fail("未获取到学生1住宿信息，请确认！");
        }
        if (studentbed2 == null) {
            return R.fail("未获取到学生2住宿信息，请确认！");
        }
        adjustCheckOut(studentbed1.getStudentId());
        adjustCheckOut(studentbed2.getStudentId());
        R res = adjustCheckIn(studentId1, studentbed2.getBedId(), "0", SecureUtil.getUser(), realTime);
        if (!res.isSuccess()) {
            // 调宿失败，回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return res;
        }
        res = adjustCheckIn(studentId2, studentbed1.getBedId(), "0", SecureUtil.getUser(), realTime);
        if (!res.isSuccess()) {
            // 调宿失败，回滚事务
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            return res;
        }
        Long oldBedId1 = studentbed1!=null?studentbed1.getBedId():null;
        // Adjustment records are written only after both check-ins succeed, each with its own old
        // row id. The reason is null, so it defaults to "调宿".
        adjustRecord(studentId1,oldBedId1,studentbed2.getBedId(),user,studentbed1.getId(),realTime,adjustmentType,null);
        Long oldBedId2 = studentbed2!=null?studentbed2.getBedId():null;
        adjustRecord(studentId2,oldBedId2,studentbed1.getBedId(),user,studentbed2.getId(),realTime,adjustmentType,null);
        return R.success("床位对调成功");
    }

    @Override
    public R getInfoByStudentId(String studentId) {
        Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
        String bedInfo = "";
        if (studentbed!=null) {
            R res = roomsClient.getDormByBedId(studentbed.getBedId());
            if (res.isSuccess()) {
                bedInfo = res.getData().toString();
            }
        }
        return R.data(bedInfo);
    }

    private StudentDTO getStudentInfoByBedId(Long bedId) {
        StudentDTO student = null;
        // Looks up by bed id with selectOne and returns null when the bed has no row or the
        // student lookup fails; the client data is cast to StudentDTO.
        Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
        if (studentbed!=null) {
            R res = studentClient.getStudentById(studentbed.getStudentId().toString());
            if (res.isSuccess()) {
                student = (StudentDTO) res.getData();
            }
        }
        return student;
    }

    @Override
    public R getDormInfoByStudentId(Long studentId) {
        Studentbed studentbed = baseMapper.selectOne(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getStudentId, studentId));
        if (studentbed==null) {
            return R.fail("指定学生住宿信息不存在");
        }
        R res = roomsClient.getRoomInfoBedId(studentbed.getBedId());
        return getDormInfo(res);
    }

    @Override
    public R getDormInfoById(Long roomId) {
        R res = roomsClient.getRoomInfoRoomId(roomId);
        return getDormInfo(res);
    }


}
