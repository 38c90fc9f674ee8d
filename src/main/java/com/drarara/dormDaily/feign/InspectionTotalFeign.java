/*
 * Exposes a POST endpoint at client/syncTotal that runs the inspection-total sync in
 * IInspectionTotalService. It returns the sync's Boolean result inside SpringBlade's R wrapper.
 */
package com.drarara.dormDaily.feign;

import com.drarara.dormDaily.service.IInspectionTotalService;

import io.swagger.annotations.ApiOperation;

import lombok.AllArgsConstructor;

import org.springblade.core.tool.api.R;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * feign对象
 *
 * @ClassName InspectionTotalFeign
 */
@RestController
@AllArgsConstructor
@RequestMapping("client")
public class InspectionTotalFeign {

    /**
     * Final field, filled through the Lombok-generated constructor.
     */
    private final IInspectionTotalService inspectionTotalService;

    @PostMapping("syncTotal")
    @ApiOperation(value = "向卫生检查总计中同步数据")
    public R<Boolean> syncTotal(){
        // R.data marks the response as successful and carries the Boolean as its data, so a false
        // result still arrives as a success response.
        return R.data(inspectionTotalService.syncToTotal());
    }
}
