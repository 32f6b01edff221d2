/*
 * Registers one durable Quartz job and a trigger that fires it every minute without end; each run
 * prints the job key and the current instant to standard output.
 */
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class QuartzConfig {

	public static class ScheduledJob implements Job {
		@Override
		public void execute(JobExecutionContext context) {
			System.out.println("Job " + context.getJobDetail().getKey() + " ran at " + java.time.Instant.now());
		}
	}

	@Bean
	public JobDetail scheduledJobDetail() {
		// storeDurably keeps the job stored even while no trigger points at it.
		return JobBuilder.newJob(ScheduledJob.class).withIdentity("scheduledJob").storeDurably().build();
	}

	@Bean
	public Trigger scheduledJobTrigger(JobDetail scheduledJobDetail) {
		// Spring injects the job bean by parameter name, and the trigger is bound to that job's
		// key so Quartz knows which job to fire.
		return TriggerBuilder.newTrigger().forJob(scheduledJobDetail).withIdentity("scheduledJobTrigger")
				.withSchedule(SimpleScheduleBuilder.repeatMinutelyForever()).build();
	}
}
