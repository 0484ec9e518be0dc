/*
 * Starts the Spring Boot application with JMS, caching and transaction management enabled, then
 * runs the conversion startup routine once the context is up.
 */
package com.torbeto.edu;

import com.torbeto.edu.util.ConvertInit;
import com.torbeto.edu.utils.SpringContextHolder;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.jms.annotation.EnableJms;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@EnableJms
@SpringBootApplication
@EnableCaching
@EnableTransactionManagement
public class EduCloudConvertApplication {

	public static void main(String[] args) {
		SpringApplication.run(EduCloudConvertApplication.class, args);
		// Looked up by bean name only after run returns, since the holder has no context before
		// then.
		ConvertInit convertInit = (ConvertInit) SpringContextHolder.getBean("convertInit");
		convertInit.convertInit();
	}

}
