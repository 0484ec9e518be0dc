/*
 * Starts a Spring Boot application with JMS listeners and Spring caching enabled; it has no setup
 * step after the context starts.
 */
package com.torbeto.edu;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.jms.annotation.EnableJms;

@EnableJms
@SpringBootApplication
@EnableCaching
public class EduCloudOssApplication {

	public static void main(String[] args) {
		SpringApplication.run(EduCloudOssApplication.class, args);
	}

}
