/*
 * Stand-in: the download side of the file store stand-in (OssEndpointStub): serves a stored file by its
 * record id and name.
 */
package com.drarara.dormDaily.stub;

import org.springframework.core.io.FileSystemResource;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RestController;
import springfox.documentation.annotations.ApiIgnore;

import java.io.File;

@ApiIgnore
@RestController
public class OssFileStubController {

	private final OssEndpointStub ossEndpointStub;

	public OssFileStubController(OssEndpointStub ossEndpointStub) {
		this.ossEndpointStub = ossEndpointStub;
	}

	@GetMapping("/oss-stub/file/{recordId}/{name:.+}")
	public ResponseEntity<FileSystemResource> file(@PathVariable String recordId, @PathVariable String name) {
		if (!recordId.matches("\\d+") || name.contains("/") || name.contains("\\") || name.contains("..")) {
			return new ResponseEntity<>(HttpStatus.NOT_FOUND);
		}
		File file = ossEndpointStub.recordDir(recordId).resolve(name).toFile();
		if (!file.isFile()) {
			return new ResponseEntity<>(HttpStatus.NOT_FOUND);
		}
		return ResponseEntity.ok().contentType(MediaType.APPLICATION_OCTET_STREAM).body(new FileSystemResource(file));
	}

}
