/*
 * Loads oauth.properties from the classpath and registers the injected OAuthTokenFilter, so it
 * checks the bearer token of each Spring MVC request before the handler runs.
 */
package $PACKAGE_NAME$.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

import $PACKAGE_NAME$.security.OAuthTokenFilter;

@Configuration
@PropertySource("classpath:oauth.properties")
public class OAuthFilterConfig implements WebMvcConfigurer {

	private final OAuthTokenFilter oAuthTokenFilter;

	public OAuthFilterConfig(OAuthTokenFilter oAuthTokenFilter) {
		this.oAuthTokenFilter = oAuthTokenFilter;
	}

	@Override
	public void addInterceptors(InterceptorRegistry registry) {
		// Registered with no path patterns, the filter applies to every path.
		registry.addWebRequestInterceptor(oAuthTokenFilter);
	}
}
