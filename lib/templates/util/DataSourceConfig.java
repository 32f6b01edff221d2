/*
 * Builds the application's DataSource from the spring.datasource url, username and password
 * properties; startup fails if any of the three is unset, since the placeholders have no defaults.
 */
package com.hexaware.dataSource;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class DataSourceConfig {

	@Value("${spring.datasource.url}")
	private String url;

	@Value("${spring.datasource.username}")
	private String username;

	@Value("${spring.datasource.password}")
	private String password;

	@Bean
	public DataSource dataSource() {
		return DataSourceBuilder.create().url(url).username(username).password(password).build();
	}
}
