/*
 * Batch step that trims surrounding whitespace from each text item and passes null through.
 */
import org.springframework.batch.item.ItemProcessor;

public class MyItemProcessor implements ItemProcessor<String, String> {

	@Override
	public String process(String item) {
		return item == null ? null : item.trim();
	}
}
