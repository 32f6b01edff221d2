/*
 * Gives code outside Spring access to beans: Spring hands the context to this component at
 * startup, and getBean looks beans up in that static copy.
 */
package $PACKAGE_NAME$;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

@Component
public class SpringContext implements ApplicationContextAware {

	private static ApplicationContext context;

	public static <T> T getBean(Class<T> beanClass) {
		// The context must have started first; before that the static field is still null.
		return context.getBean(beanClass);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) {
		setContext(applicationContext);
	}

	private static synchronized void setContext(ApplicationContext applicationContext) {
		context = applicationContext;
	}
}
