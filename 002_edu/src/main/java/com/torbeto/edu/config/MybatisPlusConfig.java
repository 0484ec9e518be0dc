package com.torbeto.edu.config;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers the mapper interfaces of the dao package.
 */
@Configuration
@MapperScan("com.torbeto.edu.dao")
public class MybatisPlusConfig {
}
