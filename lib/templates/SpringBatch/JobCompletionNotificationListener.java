/*
 * Listener bean that prints a line to standard output when a Spring Batch job ends with COMPLETED
 * status; it does nothing before a job.
 */
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.JobExecution;
import org.springframework.batch.core.JobExecutionListener;
import org.springframework.stereotype.Component;

@Component
public class JobCompletionNotificationListener implements JobExecutionListener {

	@Override
	public void beforeJob(JobExecution jobExecution) {
	}

	@Override
	public void afterJob(JobExecution jobExecution) {
		// Failed or stopped executions print nothing.
		if (jobExecution.getStatus() == BatchStatus.COMPLETED) {
			System.out.println("Job " + jobExecution.getJobInstance().getJobName() + " completed");
		}
	}
}
