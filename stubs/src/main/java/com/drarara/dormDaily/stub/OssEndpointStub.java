/*
 * Stand-in: server side of com.drarara.dormDaily.feign.OssEndpoint (the file store, blade-resource).
 * Files are kept on this machine under the folder of the setting drarara.stub.oss.path (default
 * ${java.io.tmpdir}/dorm-oss), one sub-folder per file record id; links are the setting
 * drarara.stub.oss.domain (default http://localhost:8080/oss-stub/file) followed by "/id/name",
 * served by OssFileStubController.
 */
package com.drarara.dormDaily.stub;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.drarara.dormDaily.feign.OssEndpoint;
import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.tool.api.R;
import org.springblade.core.tool.utils.Func;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@Primary
@Component
public class OssEndpointStub implements OssEndpoint {

	@Value("${drarara.stub.oss.path:${java.io.tmpdir}/dorm-oss}")
	private String path;

	@Value("${drarara.stub.oss.domain:http://localhost:8080/oss-stub/file}")
	private String domain;

	/** folder of one file record */
	Path recordDir(String recordId) {
		return Paths.get(path, recordId);
	}

	private BladeFile toBladeFile(String recordId, File file) {
		BladeFile bladeFile = new BladeFile();
		bladeFile.setDomain(domain);
		bladeFile.setName(recordId + "/" + file.getName());
		bladeFile.setOriginalName(file.getName());
		bladeFile.setLink(domain + "/" + recordId + "/" + file.getName());
		return bladeFile;
	}

	@Override
	public R<BladeFile> putFile(MultipartFile file) {
		if (file == null || file.isEmpty()) {
			return R.fail("文件不能为空");
		}
		String recordId = String.valueOf(IdWorker.getId());
		String name = Paths.get(Func.toStr(file.getOriginalFilename(), "file")).getFileName().toString();
		try {
			Path dir = Files.createDirectories(recordDir(recordId));
			File target = dir.resolve(name).toFile();
			file.transferTo(target);
			return R.data(toBladeFile(recordId, target));
		} catch (IOException e) {
			return R.fail("文件保存失败");
		}
	}

	/**
	 * 按文件记录id（逗号分隔）取文件
	 */
	@Override
	public R<List<BladeFile>> filesByRecordIds(String ids) {
		List<BladeFile> list = new ArrayList<>();
		for (String id : Func.toStrList(ids)) {
			if (!id.matches("\\d+")) {
				continue;
			}
			File[] files = recordDir(id).toFile().listFiles();
			if (files != null) {
				for (File file : files) {
					list.add(toBladeFile(id, file));
				}
			}
		}
		return R.data(list);
	}

}
