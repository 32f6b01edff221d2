/*
 * Serializable type that declares no fields or methods.
 */
package com.valtavel.amaze.engine.core.util.notification.model;

import java.io.Serializable;

public class NotificationResponse implements Serializable {  

}
