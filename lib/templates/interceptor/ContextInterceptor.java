/*
 * Request-logging interceptor: it logs each request's description before handling and, after
 * completion, logs it again with the exception when handling threw.
 */
package $PACKAGE_NAME$;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.ui.ModelMap;
import org.springframework.web.context.request.WebRequest;
import org.springframework.web.context.request.WebRequestInterceptor;

public class ContextInterceptor implements WebRequestInterceptor {

	private static final Log LOG = LogFactory.getLog(ContextInterceptor.class);

	@Override
	public void preHandle(WebRequest request) {
		// getDescription(false) leaves out client details such as the session id and user name.
		LOG.debug("Request " + request.getDescription(false));
	}

	@Override
	public void postHandle(WebRequest request, ModelMap model) {
	}

	@Override
	public void afterCompletion(WebRequest request, Exception ex) {
		// ex is null after a normal completion, so successful requests log nothing here.
		if (ex != null) {
			LOG.error("Request " + request.getDescription(false) + " failed", ex);
		}
	}
}
