import com.fenreren.generator.fontgenB.ListSource;
import com.fenreren.generator.fontgenB.Resource;
import com.fenreren.microui.generators.extension.MicroUIGeneratorExtensionDisplay16;
import com.fenreren.zenroRa.Classpath;

import imageGenerator.AbstractImageGenerator;
import imageGenerator.BitDepthExtension;
import imageGenerator.BitDepthGenerator;
import imageGenerator.EncodeState;
import imageGenerator.GenericImageGenerator;
import imageGenerator.ImageEncoder;
import imageGenerator.ImageUtils;
import imageGenerator.OutputOptions;
import imageGenerator.SpecEntryParser;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Example of the imageGenerator library: encodes the images of a spec file with a generator
 * and writes the raw images into a folder, one sub-folder a format.
 * Arguments: spec file, image folder, output folder, generator ("bitdepth" or "display16").
 */
public class Encode {
	public static void main(String[] args) throws Exception {
		EncodeState state = new EncodeState();
		ListSource spec = new ListSource(args[0], new String(Files.readAllBytes(Paths.get(args[0])), "UTF-8").toCharArray());
		state.errorSource(spec.content, spec.filename);
		Classpath[] sources = ImageUtils.createSources(args[1], ':');
		Resource[] entries = new SpecEntryParser(spec).parse(state, sources);
		AbstractImageGenerator generator = args[3].equals("bitdepth") ? new BitDepthGenerator(new BitDepthExtension("2"))
				: new GenericImageGenerator(new MicroUIGeneratorExtensionDisplay16());
		ImageEncoder[] encoders = new ImageUtils(state).generateAll(entries, generator);
		for (int i = 0; i < encoders.length; i++) {
			if (encoders[i] != null && encoders[i].encode(state)) {
				String[] names = entries[i].getParameters();
				OutputOptions output = new OutputOptions();
				output.directory = Paths.get(args[2], names.length > 1 ? names[1].trim() : "FILE").toString();
				encoders[i].writeRaw(output, state);
				System.out.println(output.directory + "/" + encoders[i].getRawFileName());
			}
		}
		System.exit(state.outputError() ? 1 : 0);
	}
}
