/*
 * Spring Boot entry point that runs either standalone through main or as a WAR in a servlet
 * container, where configure registers this class as the source.
 */
package com.hexaware.bootApplication;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;

/**
 * Scanning covers every package under "com", not only this class's own package.
 */
@SpringBootApplication(scanBasePackages = "com")
public class BootApplication extends SpringBootServletInitializer {

	@Override
	protected SpringApplicationBuilder configure(SpringApplicationBuilder application) {
		return application.sources(BootApplication.class);
	}

	public static void main(String[] args) {
		SpringApplication.run(BootApplication.class, args);
	}
}
