package com.flyway;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/** Runs the scripts under src/main/resources/db/migration against spring.datasource.* and ends. */
@SpringBootApplication
public class FlyWayUtilityApplication {

	public static void main(String[] args) {
		SpringApplication.run(FlyWayUtilityApplication.class, args).close();
	}
}
