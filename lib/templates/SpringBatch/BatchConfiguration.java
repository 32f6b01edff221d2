/*
 * Turns on Spring Batch's annotation-driven job infrastructure for the application context.
 */
import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableBatchProcessing
public class BatchConfiguration {
}
