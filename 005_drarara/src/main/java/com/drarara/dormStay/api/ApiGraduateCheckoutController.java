/*
 * Serves graduate checkout in two roles. Students check whether they can apply, view their
 * application and submit it, each keyed by the logged-in user id. Administrators browse buildings,
 * floors and rooms, then check students out for a whole room or one at a time. Both checkout paths
 * call the bed service's checkOut with the same fixed arguments, then set the student's
 * GraduateCheckout record to status "1", creating it if none exists. After either checkout, the
 * DORM_ITORY_DOCKING_TYPE system parameter decides whether the bed service's access step also
 * runs.
 */
package com.drarara.dormStay.api;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.xiaoymin.knife4j.annotations.ApiOperationSupport;
import com.drarara.basedata.entity.Floors;
import com.drarara.dormStay.entity.GraduateCheckout;
import com.drarara.dormStay.entity.Studentbed;
import com.drarara.dormStay.service.IGraduateCheckoutService;
import com.drarara.dormStay.service.IStudentbedService;
import com.drarara.dormStay.vo.GraduateCheckoutVO;
import com.drarara.dormStay.vo.ResourceRoomVO;
import com.drarara.dormStay.vo.StudentbedVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.system.cache.SysCache;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/v1/api/graduate/checkout")
@Api(value = "毕业生退宿", tags = "毕业生退宿")
@AllArgsConstructor
public class ApiGraduateCheckoutController {

    private static final Logger log = LoggerFactory.getLogger(ApiGraduateCheckoutController.class);

    private IGraduateCheckoutService graduateCheckoutService;
    private IStudentbedService studentbedService;



    @ApiLog("查看毕业生退宿权限")
    @GetMapping("/checkGraduateCheckout")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查看毕业生退宿权限", notes = "")
    public R checkGraduateCheckout() {
        // The current user id from the security context is used as the student id, as in the other
        // student-side endpoints.
        return R.data(graduateCheckoutService.checkGraduateCheckout(SecureUtil.getUserId()));
    }

    @ApiLog("查看我的毕业退宿申请")
    @GetMapping("/queryMyGraduateCheckout")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "查看我的毕业退宿申请", notes = "")
    public R<GraduateCheckoutVO> queryMyGraduateCheckout() {
        return R.data(graduateCheckoutService.queryMyGraduateCheckout(SecureUtil.getUserId()));
    }
    
    @ApiLog("提交我的毕业退宿申请")
    @PostMapping("/checkGraduateApply")
    @ApiOperationSupport(order = 1)
    @ApiOperation(value = "提交我的毕业退宿申请", notes = "")
    public R checkGraduateApply() {
      // An application is created only when the user holds a bed and has no record yet. Otherwise
      // nothing changes, and the response is true in every case.
      Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
              .eq(Studentbed::getStudentId, SecureUtil.getUserId()));
      if(bed != null){
        GraduateCheckout gc = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery()
                .eq(GraduateCheckout::getStudentId, SecureUtil.getUserId()));
        if(gc == null){
          gc = new GraduateCheckout();
          gc.setStudentId(SecureUtil.getUserId());
          gc.setBedId(bed.getBedId());
          // A new application starts in status "2" with the bed from the current assignment.
          // Administrator checkout later sets the same record to "1".
          gc.setCheckoutStatus("2");
          gc.setApplyTime(new Date());
          graduateCheckoutService.save(gc);
        }
      }
      return R.data(true);
    }

    @ApiLog("所属楼宇 - 资源管理员")
    @GetMapping("/getBuildingList")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "所属楼宇 - 资源管理员", notes = "")
    public R<GraduateCheckoutVO> getBuildingList() {
        return R.data(graduateCheckoutService.getBuildingList());
    }

    @ApiLog("根据楼宇或单元获取楼层")
    @GetMapping("/queryFloorList")
    @ApiOperationSupport(order = 16)
    @ApiOperation(value = "根据楼宇或单元获取楼层", notes = "")
    public R<List<Floors>> queryFloorList(Long buildingId) {
        return R.data(graduateCheckoutService.queryFloorList(buildingId));
    }

    @ApiLog("根据楼层获取房间")
    @GetMapping("/selectFloorRoomList")
    @ApiOperationSupport(order = 6)
    @ApiOperation(value = "根据楼层获取房间", notes = "")
    public R<List<ResourceRoomVO>> selectFloorRoomList(Long floorId,Integer status) {
        return R.data(graduateCheckoutService.selectFloorRoomList(floorId,status));
    }


    @ApiLog("一键退宿 - 资源管理员")
    @PostMapping("/checkOutList")
    @ApiOperationSupport(order = 10)
    @ApiOperation(value = "一键退宿 - 资源管理员", notes = "")
    public R checkOutList(@Valid @RequestBody GraduateCheckoutVO vo) {
        // Each student the service returns for the room is checked out and marked in turn. An
        // empty list skips straight to the docking check.
        List<StudentbedVO> list = graduateCheckoutService.queryStuByRoomId(vo.getRoomId());
        list.stream().forEach(stubed -> {
            // The bed checkout runs before the record update and records the acting administrator
            // from the security context.
            studentbedService.checkOut(String.valueOf(stubed.getStudentId()),"1","毕业退宿",SecureUtil.getUser(),null);
            GraduateCheckout gc = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery()
                    .eq(GraduateCheckout::getStudentId, stubed.getStudentId()));
            // An existing record, such as one the student submitted in status "2", is moved to
            // "1". A student who never applied gets a new record carrying the bed id from the room
            // query.
            if(gc != null){
                gc.setCheckoutStatus("1");
                graduateCheckoutService.updateById(gc);
            }else {
                gc = new GraduateCheckout();
                gc.setStudentId(stubed.getStudentId());
                gc.setBedId(stubed.getBedId());
                gc.setCheckoutStatus("1");
                graduateCheckoutService.save(gc);
            }
        });

        //宿舍对接类型为1时调用 access
        int i = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
        if(i==1){
            studentbedService.access();
        }
        return R.data(Boolean.TRUE);
    }

  @ApiLog("单个退宿 - 资源管理员")
  @PostMapping("/checkOutOne")
  @ApiOperationSupport(order = 10)
  @ApiOperation(value = "单个退宿 - 资源管理员", notes = "")
  public R checkOutOne(@Valid @RequestBody GraduateCheckoutVO vo) {
      // The bed lookup guards the checkout. A student without a bed row is skipped, but the
      // docking check and the success response still follow.
      Studentbed bed = studentbedService.getOne(Wrappers.<Studentbed>lambdaQuery()
              .eq(Studentbed::getStudentId, vo.getStudentId()));
      if(bed != null){
        studentbedService.checkOut(String.valueOf(vo.getStudentId()),"1","毕业退宿",SecureUtil.getUser(),null);
        GraduateCheckout gc = graduateCheckoutService.getOne(Wrappers.<GraduateCheckout>lambdaQuery()
                .eq(GraduateCheckout::getStudentId, vo.getStudentId()));
          // Same status handling as the room checkout: an existing record moves to "1", otherwise
          // a record is created with the bed found above.
          if(gc != null){
              gc.setCheckoutStatus("1");
              graduateCheckoutService.updateById(gc);
          }else {
              gc = new GraduateCheckout();
              gc.setStudentId(vo.getStudentId());
              gc.setBedId(bed.getBedId());
              gc.setCheckoutStatus("1");
              graduateCheckoutService.save(gc);
          }
      }

      //宿舍对接类型为1时调用 access
      int i = Func.toInt(SysCache.getParamByKey("DORM_ITORY_DOCKING_TYPE"), 0);
      if(i==1){
          studentbedService.access();
      }
      return R.status(true);
  }
}
