package $PACKAGE_NAME$;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/** Target of the Google Cloud Scheduler job of $APP_NAME$: the job posts its payload here. */
@RestController
public class SchedulerController {

	@PostMapping("/$APP_NAME$/scheduler")
	public String run(@RequestBody(required = false) String payload) {
		return "$APP_NAME$ scheduled run accepted";
	}
}
