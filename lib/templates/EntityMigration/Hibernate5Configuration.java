/*
 * Builds the Hibernate SessionFactory from the context's DataSource and scans one package for
 * entities.
 */
package $PACKAGE_NAME$;

import javax.sql.DataSource;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;

@Configuration
public class Hibernate5Configuration {

	@Bean
	public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
		LocalSessionFactoryBean sessionFactory = new LocalSessionFactoryBean();
		sessionFactory.setDataSource(dataSource);
		// The package of this class is scanned, minus a trailing ".util": "com.app.util" scans
		// "com.app", while any other name is scanned as is.
		sessionFactory.setPackagesToScan(getClass().getPackage().getName().replaceAll("\\.util$", ""));
		return sessionFactory;
	}
}
