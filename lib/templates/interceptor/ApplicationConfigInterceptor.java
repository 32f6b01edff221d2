/*
 * Adds ContextInterceptor to Spring MVC, so requests are logged at debug level and failures at
 * error level.
 */
package $PACKAGE_NAME$;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class ApplicationConfigInterceptor implements WebMvcConfigurer {

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// A new interceptor instance is created here rather than taken from the context.
		registry.addWebRequestInterceptor(new ContextInterceptor());
	}
}
