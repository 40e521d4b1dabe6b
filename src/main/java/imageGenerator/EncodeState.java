package imageGenerator;

import com.fenreren.generator.zenroRa.ErrorDumper;
import com.fenreren.generator.zenroRa.GeneratorError;

/**
 * The error reporter a caller hands to the library: its errors are detailed error reports.
 */
public class EncodeState extends ErrorDumper {
	@Override
	public GeneratorError newError(int start, int stop, boolean isWarning) {
		return new DetailedErrorReport(start, stop, isWarning);
	}
}
