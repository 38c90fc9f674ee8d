/*
 * Calls the blade-resource service's object storage endpoints over Feign: uploads one file as
 * multipart form data and returns its stored details, or fetches stored files by record ids. A
 * nested configuration supplies the form encoder the upload needs.
 */
package com.drarara.dormDaily.feign;

import feign.codec.Encoder;
import feign.form.spring.SpringFormEncoder;

import org.springblade.core.oss.model.BladeFile;
import org.springblade.core.tool.api.R;
import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

import java.util.List;

/**
 * The contextId keeps this client's bean distinct from other clients of the same service.
 */
@FeignClient(
        contextId = "ossEndpoint",
        value = "blade-resource",
        configuration = {OssEndpoint.MultipartSupportConfig.class}
)
public interface OssEndpoint {


    @PostMapping(
            value = {"/oss/endpoint/put-file"},
            consumes = {"multipart/form-data"}
    )
    R<BladeFile> putFile(@RequestPart(value = "file") MultipartFile file);

    // All ids travel as one string in the "ids" query parameter.
    @GetMapping("/oss/endpoint/files-by-record-ids")
    R<List<BladeFile>> filesByRecordIds(@RequestParam("ids") String ids);

    public class MultipartSupportConfig {
        @Bean
        public Encoder feignFormEncoder() {
            // SpringFormEncoder writes MultipartFile arguments as multipart/form-data parts.
            return new SpringFormEncoder();
        }
    }
}
