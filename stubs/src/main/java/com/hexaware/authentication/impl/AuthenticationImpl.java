/*
 * Stand-in for com.hexaware.authentication.impl.AuthenticationImpl, part of the maker's sign-in and
 * notification library, which is not served anywhere. The real class sends run notifications to
 * the maker's notification service; this one only logs the messages it would send and the proxy
 * it would send them through.
 */
package com.hexaware.authentication.impl;

import com.hexaware.authentication.model.ProxyObject;
import com.valtavel.amaze.engine.core.util.notification.model.NotificationRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class AuthenticationImpl {

	private static final Logger logger = LogManager.getLogger(AuthenticationImpl.class);

	/**
	 * Logs the replatforming notification (mail text and API payload) that would be sent.
	 */
	public void notifyReplatforming(NotificationRequest notification, ProxyObject proxy) {
		logger.info("Replatforming notification (not sent, no notification service){}: {}", via(proxy),
				notification.getReplatformingNotificationMessage());
		logger.info("Replatforming API notification (not sent): {}",
				notification.getReplatformingAPINotificationMessage());
	}

	private static String via(ProxyObject proxy) {
		if (proxy != null && proxy.isProxyEnabled()) {
			return " via proxy " + proxy.getProxyHTTPMethod() + "://" + proxy.getProxyUrl() + ":" + proxy.getProxyPort();
		}
		return "";
	}
}
