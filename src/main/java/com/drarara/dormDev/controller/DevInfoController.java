/*
 * Handles device records under /devinfo: detail and paged lookup, save, delete, Excel import, and
 * template and error-sheet export. Each device is tied to an area by a separate DevArea row keyed
 * by device id. Submit saves the device before its link, and remove deletes the links before the
 * devices. Excel work goes to shared import/export utilities, with the device service passed to
 * the read listener and supplying the help rows.
 */
package com.drarara.dormDev.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.drarara.basedata.excel.utils.ExcelExportUtils;
import com.drarara.basedata.excel.utils.ExcelImportUtils;
import com.drarara.dormDev.entity.DevArea;
import com.drarara.dormDev.entity.DevInfo;
import com.drarara.dormDev.excel.listener.DevInfoTemplateReadListener;
import com.drarara.dormDev.excel.template.DevInfoTemplate;
import com.drarara.dormDev.service.IDevAreaService;
import com.drarara.dormDev.service.IDevInfoService;
import com.drarara.dormDev.vo.DevInfoVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import lombok.AllArgsConstructor;

import org.springblade.core.boot.ctrl.BladeController;
import org.springblade.core.log.annotation.ApiLog;
import org.springblade.core.mp.support.Condition;
import org.springblade.core.mp.support.Query;
import org.springblade.core.secure.BladeUser;
import org.springblade.core.secure.annotation.PreAuth;
import org.springblade.core.secure.utils.SecureUtil;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 控制器
 */
@RestController
@AllArgsConstructor
@RequestMapping("/devinfo")
@Api(value = "", tags = "接口")
@PreAuth("permissionAll()")
public class DevInfoController extends BladeController {

	private final IDevInfoService infoService;
	/**
	 * Area links live in their own table, so this service writes and deletes the DevArea row that
	 * goes with each device.
	 */
	private final IDevAreaService areaService;

	/**
	 * 详情
	 */
	@ApiLog("详情 ")
	@GetMapping("/detail")
	 @ApiOperation(value = "详情", notes = "传入info")
	public R<DevInfoVO> detail(DevInfo info) {
		// Only the id is read from the bound parameters; the service builds the full view object.
		return R.data(infoService.getDetailById(info.getId()));
	}

	/**
	 * 自定义分页
	 */
	@ApiLog("自定义分页 ")
	@GetMapping("/page")
	
	 @ApiOperation(value = "分页", notes = "传入info")
	public R<IPage<DevInfoVO>> page(DevInfoVO info, Query query) {
		IPage<DevInfoVO> pages = infoService.selectInfoPage(Condition.getPage(query), info);
		return R.data(pages);
	}
	/**
	 * 新增或修改
	 */
	@ApiLog("新增或修改 ")
	@PostMapping("/submit")
	 @ApiOperation(value = "新增或修改", notes = "传入info")
	public R submit(@Valid @RequestBody DevInfoVO info) {
		// Must run first: on insert MyBatis-Plus puts the generated id back into info, and the
		// link below is keyed by that id.
		boolean status = infoService.saveOrUpdate(info);
		if(status) {
			// Finds the device's existing link row so that an edit updates it instead of adding a
			// second row.
			DevArea area = areaService.getOne(Wrappers.<DevArea>lambdaQuery().eq(DevArea::getDeviceId, info.getId()));
			// There is no link yet, so a fresh row is bound to this device before the area is set.
			if(area == null) {
				area = new DevArea();
				area.setDeviceId(info.getId());
			}
			area.setAreaId(info.getAreaId());
			status = areaService.saveOrUpdate(area);
		}
		// Reports failure when the device save returned false or the area write failed.
		return R.status(status);
	}

	/**
	 * 删除
	 */
	@ApiLog("删除 ")
	@PostMapping("/remove")
	 @ApiOperation(value = "删除", notes = "传入ids")
	public R remove(@ApiParam(value = "主键集合", required = true) @RequestParam String ids) {
		// ids is a comma-separated list of keys, e.g. "3,7" becomes [3, 7].
		List<Long> list = Func.toLongList(ids);
		// Each device's area links are removed one id at a time, before the bulk call
		// below.
		list.stream().forEach(id -> {
			areaService.remove(Wrappers.<DevArea>lambdaQuery().eq(DevArea::getDeviceId, id));
		});
		// Devices go in one batch after their links, and the returned status reflects only this
		// batch delete.
		return R.status(infoService.removeByIds(Func.toLongList(ids)));
	}


	/**
	 * 导入
	 */
	@PostMapping("/importExcel")
	@ApiOperation(value = "设备信息导入", notes = "")
	public R importExcel1(@RequestParam("file") MultipartFile file) {
		// The caller is read from the security context before parsing starts and handed to the
		// listener together with the device service.
		BladeUser user = SecureUtil.getUser();

		DevInfoTemplateReadListener listener = new DevInfoTemplateReadListener(user, this.infoService);
		// The R built by the shared import utility is returned unchanged.
		return ExcelImportUtils.importExcel(file, listener, new DevInfoTemplate());
	}

	/**
	 * 导出模板
	 */
	@PostMapping("/exportTemplate")
	@ApiOperation(value = "设备信息导入", notes = "")
	public void exportTemplate(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// Help rows from the service go into the downloaded file next to the blank template,
		// written straight to the response.
		List<DevInfoTemplate> helpList = this.infoService.getExcelImportHelp();
		ExcelExportUtils.exportTemplate("设备信息导入", new DevInfoTemplate(), helpList, request, response);
	}

	/**
	 * Builds the same help rows as exportTemplate but passes them to exportErrorNew, which writes
	 * the sheet to the response.
	 */
	@PostMapping("/exportError")
	public void exportError(HttpServletRequest request, HttpServletResponse response) throws IOException {
		List<DevInfoTemplate> helpList = this.infoService.getExcelImportHelp();
		ExcelExportUtils.exportErrorNew("设备信息导入", new DevInfoTemplate(), helpList, request, response);
	}

}
