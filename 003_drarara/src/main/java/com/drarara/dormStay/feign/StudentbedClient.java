/*
 * Exposes the dormitory bed operations as HTTP endpoints of the IStudentbedClient interface.
 * Nearly every method forwards its arguments to one injected service and returns that service's R
 * result unchanged; only checkBed builds its own query here. Check-in, check-out and adjust add
 * the current login from SecureUtil.getUser(), while lookups and flow submissions pass on only
 * what the caller sent. For check-out, adjust, out-of-school and temporary stays, the submission
 * goes through studentbedService while the detail is read from the matching dedicated service by
 * applyTableId.
 */
package com.drarara.dormStay.feign;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.ICivilizedService;
import com.drarara.dormStay.service.IHolidayStayService;
import com.drarara.dormStay.service.IStudentOutSchoolService;
import com.drarara.dormStay.service.IStudentbedAdjustmentService;
import com.drarara.dormStay.service.IStudentbedCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.service.ITemporarySleepoverService;
import com.drarara.dormStay.vo.StudentbedVO;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@ApiIgnore
@RestController
@AllArgsConstructor
public class StudentbedClient implements IStudentbedClient {

   /**
    * The check-out, adjustment, out-of-school and temporary-stay services are used only by the
    * detail lookups below. The civilized and holiday-stay services handle both submission and
    * detail.
    */
   @Autowired
   private IStudentbedService studentbedService;

   @Autowired
   private IStudentbedCheckoutService studentbedCheckoutService;

   @Autowired
   private IStudentbedAdjustmentService studentbedAdjustmentService;

   @Autowired
   private IStudentOutSchoolService studentOutSchoolService;

   @Autowired
   private ITemporarySleepoverService temporarySleepoverService;

   @Autowired
   private ICivilizedService civilizedService;

   @Autowired
   private IHolidayStayService holidayStayService;

   @GetMapping("/client/check-in")
   public R checkIn(Long studentId, Long bedId) {
      // Passes "0" as the third argument and leaves the last four null, so no real time is
      // supplied. checkInByBedId makes the same call with realTime in the sixth position.
      return studentbedService.checkIn(studentId, bedId, "0", SecureUtil.getUser(), null, null, null, null);
   }

   @GetMapping("/client/check-in-by-bedid")
   public R checkInByBedId(Long studentId, Long bedId, String realTime) {
      return studentbedService.checkIn(studentId, bedId, "0", SecureUtil.getUser(), null, realTime, null, null);
   }

   @GetMapping("/client/check-presort-in")
   public R checkInPresort(Long studentId){
      return studentbedService.checkInPresort(studentId, SecureUtil.getUser());
   }

   @GetMapping("/client/check-out")
   public R checkOut(String studentIds, String reason) {
      // studentIds is one String handed through as is, so any split into several students happens
      // in the service. The third argument stays null, and the last one is realTime: null here,
      // filled in by checkOutByBedId.
      return studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser(), null);
   }

   @GetMapping("/client/check-out-by-bedid")
   public R checkOutByBedId(String studentIds, String reason, String realTime){
      return studentbedService.checkOut(studentIds, reason, null, SecureUtil.getUser(), realTime);
   }

   @GetMapping("/client/adjust")
   public R adjust(Long studentbedId, Long studentId, Long bedId) {
      // Forwards the existing relation id studentbedId together with studentId and bedId; the
      // three trailing arguments stay null.
      return studentbedService.adjust(studentbedId, studentId, bedId, SecureUtil.getUser(), null, null, null);
   }

   @GetMapping("/client/changeIoFlag")
   public R changeIoFlag(Long studentId, String ioFlag) {
      return studentbedService.changeIoFlag(studentId, ioFlag);
   }

   @GetMapping("/client/selectAllStudentbed")
   public R<List<StudentbedVO>> selectAllStudentbed() {
      List<StudentbedVO> list = studentbedService.selectAllStudentbed();
      // R.data wraps the list as the success payload, and an empty list is returned as is.
      return R.data(list);
   }

   /**
    * 根据房间信息获取宿舍门户展示信息
    * @param roomId
    * @return
    */
   @Override
   @GetMapping("/client/getDormInfo")
   public R getDormInfo(Long roomId) {
      return studentbedService.getDormInfoById(roomId);
   }

   /**
    * 根据床位查询是否有学生入住。其实看关系表。
    * @param bedId
    * @return
    */
   @GetMapping("/client/checkBed")
   public R<Boolean> checkBed(Long bedId) {
      boolean checkBed=false;
      int count = 0;
       count +=   studentbedService.count(Wrappers.<Studentbed>lambdaQuery().eq(Studentbed::getBedId, bedId));
       // Any count above zero marks the bed occupied. For example, one matching Studentbed row
       // gives count 1 and data true, and no row leaves the result false.
       if (count > 0) {
         checkBed = true;
      }
      return R.data(checkBed);
   }

   /**
    * 根据学生档案id查询床位绑定信息
    * @param studentId
    * @return
    */
   @GetMapping("/client/checkStudentBed")
   public R<StudentbedVO> checkStudentBed(Long studentId) {
      // String.valueOf turns a null studentId into the text "null" rather than passing null to the
      // service.
      return studentbedService.getStudentBedByStudentId(String.valueOf(studentId));
   }

   @GetMapping("/client/queryStudentBedByBuilding")
   public R<List<StudentbedVO>> queryStudentBedByBuilding(Long buildingId){
      List<StudentbedVO> list= this.studentbedService.queryStudentBedByBuilding(buildingId);
      return R.data(list);
   }


   /**
    * 退宿申请流程数据提交
    * @param applyMap
    * @return
    */

   @PostMapping("/client/flow-check-out")
   public R flowCheckOut(Map<String, String> applyMap) {

      // The raw applyMap goes straight to studentbedService, which decides which keys it reads and
      // how it checks them.
      return studentbedService.flowStuCheckOut(applyMap);
   }

   @PostMapping("/client/flow-adjust")
   public R flowAdjust(Map<String, String> applyMap) {
      return studentbedService.flowAdjust(applyMap);
   }

   @PostMapping("/client/flow-out-school")
   public R flowOutSchool(Map<String, String> applyMap) {
      return studentbedService.flowOutSchool(applyMap);
   }

   /**
    * 查询退宿申请详情
    * @param applyTableId
    * @return
    */
   @GetMapping("/client/flow-check-out-detail")
   public R<Map<String, String>> flowCheckOutDetail(Long applyTableId) {
      // The detail comes from studentbedCheckoutService, not from studentbedService, which took
      // the submission.
      return studentbedCheckoutService.flowCheckOutDetail(applyTableId);
   }

   @GetMapping("/client/flow-adjust-detail")
   public R<Map<String, String>> flowAdjustDetail(Long applyTableId) {
      return studentbedAdjustmentService.flowAdjustDetail(applyTableId);
   }

   @GetMapping("/client/flow-out-school-detail")
   public R<Map<String, String>> flowOutSchoolDetail(Long applyTableId) {
      return studentOutSchoolService.flowOutSchoolDetail(applyTableId);
   }

   /**
    * 临时外宿
    */
   public R flowTemporary(Map<String, String> applyMap) {
      // As with check-out, this submission goes through studentbedService, while its detail below
      // comes from temporarySleepoverService.
      return studentbedService.flowTemporary(applyMap);
   }

   public R<Map<String, String>> flowTemporaryDetail(Long applyTableId) {
      return temporarySleepoverService.flowTemporaryDetail(applyTableId);
   }

   public R flowCivilized(Map<String, String> applyMap) {
      return civilizedService.flowCivilized(applyMap);
   }

   public R<Map<String, String>> flowCivilizedDetail(Long applyTableId) {
      return civilizedService.flowCivilizedDetail(applyTableId);
   }

   public R flowHolidayStay(Map<String, String> applyMap) {
      return holidayStayService.flowHolidayStay(applyMap);
   }

   public R<Map<String, String>> flowHolidayStayDetail(Long applyTableId) {
      return holidayStayService.flowHolidayStayDetail(applyTableId);
   }
}
